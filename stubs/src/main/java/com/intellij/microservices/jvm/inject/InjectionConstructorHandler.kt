// Stand-in for the host IDE's injection constructor handler: which constructor takes injected beans and what it needs.
package com.intellij.microservices.jvm.inject

import com.intellij.lang.jvm.actions.AnnotationRequest
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiMethod

interface InjectionConstructorHandler {
  /** The constructor that new dependencies are added to; null when the class has none that injects. */
  fun findInjectionConstructor(psiClass: PsiClass): PsiMethod?

  /** The annotations a constructor written for injection carries. */
  fun getConstructorAnnotations(psiClass: PsiClass): List<AnnotationRequest> = emptyList()
}
