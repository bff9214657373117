@file:JvmName("SpringConstructorHandler")

package com.intellij.spring.model.utils

import com.intellij.codeInsight.AnnotationUtil
import com.intellij.lang.jvm.actions.AnnotationRequest
import com.intellij.lang.jvm.actions.annotationRequest
import com.intellij.microservices.jvm.inject.InjectionConstructorHandler
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiMethod

private const val AUTOWIRED = "org.springframework.beans.factory.annotation.Autowired"
private val INJECT_ANNOTATIONS = listOf(AUTOWIRED, "javax.inject.Inject", "jakarta.inject.Inject")

/**
 * How Spring injects through constructors: the constructor marked @Autowired or @Inject takes the
 * beans, else the only constructor; a constructor added beside others must be marked @Autowired.
 */
val SPRING_CONSTRUCTOR_HANDLER: InjectionConstructorHandler = object : InjectionConstructorHandler {
  override fun findInjectionConstructor(psiClass: PsiClass): PsiMethod? {
    val constructors = psiClass.constructors
    return constructors.firstOrNull { AnnotationUtil.isAnnotated(it, INJECT_ANNOTATIONS, 0) } ?: constructors.singleOrNull()
  }

  override fun getConstructorAnnotations(psiClass: PsiClass): List<AnnotationRequest> =
    if (psiClass.constructors.isEmpty()) emptyList() else listOf(annotationRequest(AUTOWIRED))
}
