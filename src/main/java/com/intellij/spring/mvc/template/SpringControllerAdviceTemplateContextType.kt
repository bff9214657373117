/*
 * Puts a live-template context in force only when the caret sits directly in a class annotated
 * with Spring's ControllerAdvice.
 */
package com.intellij.spring.mvc.template

import com.intellij.codeInsight.template.TemplateActionContext
import com.intellij.codeInsight.template.TemplateContextType
import com.intellij.openapi.project.DumbService
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiMethod
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.spring.mvc.SpringMvcBundle

class SpringControllerAdviceTemplateContextType : TemplateContextType(SpringMvcBundle.message("mvc.framework.name")) {
  override fun isInContext(templateActionContext: TemplateActionContext): Boolean {
    val psiFile = templateActionContext.file
    // While the IDE is indexing, the context is always reported as unavailable.
    if (DumbService.isDumb(psiFile.project)) return false
    val element = psiFile.findElementAt(templateActionContext.startOffset) ?: return false
    // Passing false lets the element itself be the class; the search stops at a PsiMethod, so a
    // caret inside a method is not matched.
    val parentOfType = PsiTreeUtil.getParentOfType(element, PsiClass::class.java, false, PsiMethod::class.java) ?: return false
    return parentOfType.hasAnnotation("org.springframework.web.bind.annotation.ControllerAdvice")
  }
}
