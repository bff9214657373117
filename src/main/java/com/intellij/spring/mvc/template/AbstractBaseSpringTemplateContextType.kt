package com.intellij.spring.mvc.template

import com.intellij.codeInsight.template.TemplateActionContext
import com.intellij.codeInsight.template.TemplateContextType
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.spring.model.utils.SpringCommonUtils
import org.jetbrains.uast.UElement
import org.jetbrains.uast.getUastParentOfType

/**
 * Where Spring live templates of one language apply: in a file of the language, in a Spring module, inside a UAST
 * element of an expected kind that the subclass accepts.
 */
abstract class AbstractBaseSpringTemplateContextType(private val languageId: String, presentableName: String)
  : TemplateContextType(presentableName) {

  /** Whether the nearest element of an expected kind around the caret (null when there is none) is a context. */
  abstract fun matchesContext(uElement: UElement?): Boolean

  /** The kinds of UAST element the context is looked for in, nearest first. */
  open fun expectedParentTypes(): Array<Class<out UElement>> = arrayOf(UElement::class.java)

  override fun isInContext(templateActionContext: TemplateActionContext): Boolean {
    val file = templateActionContext.file
    if (file.language.id != languageId) return false
    val module = ModuleUtilCore.findModuleForPsiElement(file) ?: return false
    if (!SpringCommonUtils.isSpringConfigured(module)) return false
    val element = file.findElementAt(templateActionContext.startOffset) ?: return false
    val uElement = expectedParentTypes().firstNotNullOfOrNull { element.getUastParentOfType(it, false) }
    return matchesContext(uElement)
  }
}
