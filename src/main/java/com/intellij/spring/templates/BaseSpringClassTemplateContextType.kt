package com.intellij.spring.templates

import com.intellij.codeInsight.template.TemplateActionContext
import com.intellij.codeInsight.template.TemplateContextType
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.psi.PsiClass
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.spring.model.utils.SpringCommonUtils

/**
 * Where Spring live templates apply: in a file of the language (of any language when none is
 * given) of a module with Spring, and, with insideClass, only within a class.
 */
abstract class BaseSpringClassTemplateContextType(
  presentableName: String,
  private val languageId: String?,
  private val insideClass: Boolean = false,
) : TemplateContextType(presentableName) {

  constructor(presentableName: String, insideClass: Boolean) : this(presentableName, null, insideClass)

  override fun isInContext(templateActionContext: TemplateActionContext): Boolean {
    val file = templateActionContext.file
    if (languageId != null && file.language.id != languageId) return false
    val module = ModuleUtilCore.findModuleForPsiElement(file) ?: return false
    if (!SpringCommonUtils.isSpringConfigured(module)) return false
    if (!insideClass) return true
    val element = file.findElementAt(templateActionContext.startOffset) ?: return false
    return PsiTreeUtil.getParentOfType(element, PsiClass::class.java, false) != null
  }
}
