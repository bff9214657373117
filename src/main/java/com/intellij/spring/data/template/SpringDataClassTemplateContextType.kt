/*
 * Limits a Spring class file-template context to files whose module has Spring Data support, on
 * top of what the base Spring class context already requires.
 */
package com.intellij.spring.data.template

import com.intellij.codeInsight.template.TemplateActionContext
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.spring.data.commons.util.SpringDataUtil
import com.intellij.spring.data.utils.SpringDataBundle
import com.intellij.spring.templates.BaseSpringClassTemplateContextType

/**
 * Spring Data support for file templates
 */
class SpringDataClassTemplateContextType : BaseSpringClassTemplateContextType(SpringDataBundle.message("spring.template.context.type"), false) {

  /**
   * Both checks must pass; the module is looked up from the template's file before the base check
   * runs, so the lookup happens even when the base context rejects the file.
   */
  override fun isInContext(templateActionContext: TemplateActionContext): Boolean {
    val module = ModuleUtilCore.findModuleForPsiElement(templateActionContext.file)
    return super.isInContext(templateActionContext) && SpringDataUtil.hasSpringDataSupport(module)
  }

}
