/*
 * Limits a live-template context to files whose module has Spring MVC enabled, on top of the base
 * Spring class context check.
 */
package com.intellij.spring.mvc.template

import com.intellij.codeInsight.template.TemplateActionContext
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.spring.mvc.SpringMvcBundle
import com.intellij.spring.mvc.SpringMvcLibraryUtil
import com.intellij.spring.templates.BaseSpringClassTemplateContextType

class HasSpringWebTemplateContextType : BaseSpringClassTemplateContextType(SpringMvcBundle.message("mvc.framework.name"), false) {
  override fun isInContext(templateActionContext: TemplateActionContext): Boolean {
    val file = templateActionContext.file
    // A file with no owning module is never in context, and the base check is not reached.
    val module = ModuleUtilCore.findModuleForPsiElement(file) ?: return false
    return super.isInContext(templateActionContext) && SpringMvcLibraryUtil.isSpringMVCEnabled(module)
  }
}
