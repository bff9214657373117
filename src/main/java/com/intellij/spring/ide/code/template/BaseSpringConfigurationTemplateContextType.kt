/*
 * Narrows the base class's template context to offsets inside a class that
 * SpringCommonUtils.isConfigurationOrMeta accepts. The cheaper super check runs first, and
 * subclasses only supply a language id.
 */
package com.intellij.spring.ide.code.template

import com.intellij.codeInsight.template.TemplateActionContext
import com.intellij.psi.PsiClass
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.spring.core.analysis.services.SpringBundle
import com.intellij.spring.model.utils.SpringCommonUtils
import com.intellij.spring.templates.BaseSpringClassTemplateContextType

abstract class BaseSpringConfigurationTemplateContextType(languageId: String) :
  BaseSpringClassTemplateContextType(SpringBundle.message("spring.template.context.type"), languageId, true) {

  override fun isInContext(templateActionContext: TemplateActionContext): Boolean {
    val file = templateActionContext.file
    if (!super.isInContext(templateActionContext)) return false
    // If there is no leaf at the start offset, as in an empty file, the context does not apply.
    val psiElement = file.findElementAt(templateActionContext.startOffset) ?: return false
    // With strict set to false, the nearest enclosing class decides, not an outer one.
    val psiClass = PsiTreeUtil.getParentOfType(psiElement, PsiClass::class.java, false) ?: return false
    return SpringCommonUtils.isConfigurationOrMeta(psiClass)
  }
}
