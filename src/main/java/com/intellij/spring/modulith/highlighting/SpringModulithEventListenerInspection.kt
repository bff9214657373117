/*
 * Flags event listener methods whose @Async, @Transactional and @TransactionalEventListener
 * combination can be simplified, and offers SpringModulithSimplifyEventListenerFix. Modules
 * without the Modulith events API get an empty visitor. Otherwise, each PsiMethod is tested by
 * eventListenerCanBeSimplified, and any hit is reported on the method's identifying element.
 */
package com.intellij.spring.modulith.highlighting

import com.intellij.codeInspection.LocalInspectionTool
import com.intellij.codeInspection.ProblemsHolder
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.progress.ProgressIndicatorProvider
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiElementVisitor
import com.intellij.psi.PsiMethod
import com.intellij.spring.modulith.SpringModulithBundle
import com.intellij.spring.modulith.hasModulithEventsApi
import com.intellij.spring.modulith.highlighting.quickFix.SpringModulithSimplifyEventListenerFix

class SpringModulithEventListenerInspection: LocalInspectionTool() {

  override fun buildVisitor(holder: ProblemsHolder, isOnTheFly: Boolean): PsiElementVisitor {
    val module = ModuleUtilCore.findModuleForFile(holder.file) ?: return PsiElementVisitor.EMPTY_VISITOR
    if (!hasModulithEventsApi(module)) return PsiElementVisitor.EMPTY_VISITOR

    return object : PsiElementVisitor() {
      override fun visitElement(element: PsiElement) {
        ProgressIndicatorProvider.checkCanceled()

        val psiMethod = element as? PsiMethod ?: return
        // The problem is anchored on the method's identifying element, so a method without one is
        // never reported.
        val identifier = psiMethod.identifyingElement ?: return
        if (eventListenerCanBeSimplified(psiMethod)) {
          holder.registerProblem(
            identifier,
            SpringModulithBundle.message("inspection.simplify.event.listener.declaration.message"),
            SpringModulithSimplifyEventListenerFix(),
          )
        }
      }
    }
  }

  private fun eventListenerCanBeSimplified(psiMethod: PsiMethod): Boolean {
    val isAsync = psiMethod.hasAnnotation("org.springframework.scheduling.annotation.Async")
    val isTransactional = psiMethod.hasAnnotation("org.springframework.transaction.annotation.Transactional")
    val isTransactionalEventListener = psiMethod.hasAnnotation("org.springframework.transaction.event.TransactionalEventListener")

    // all annotations are declared on the Listener method - can simplify
    if (isAsync && isTransactional && isTransactionalEventListener) return true

    // A method with no containing class can match only through the all-on-method check above.
    val containingClass = psiMethod.containingClass ?: return false
    val isClassTransactional = containingClass.hasAnnotation("org.springframework.transaction.annotation.Transactional")

    // all annotations are declared on the Listener method or @Async and @TEL on method, and @Transactional on the Listener class - can simplify
    return if (isAsync && isTransactionalEventListener && isClassTransactional) true else false
  }
}
