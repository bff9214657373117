/*
 * Attaches one SpringModulithDependencyReference to each element matched by DEPENDENCY_PATTERN,
 * covering the value range that ElementManipulators reports. allowedDependencies strings then
 * resolve to packages and share their matching rule with completion.
 */
package com.intellij.spring.modulith.codeInsight

import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReference
import com.intellij.psi.PsiReferenceContributor
import com.intellij.psi.PsiReferenceProvider
import com.intellij.psi.PsiReferenceRegistrar
import com.intellij.psi.ElementManipulators
import com.intellij.util.ProcessingContext

internal class SpringModulithDependencyReferenceContributor : PsiReferenceContributor() {

  override fun registerReferenceProviders(registrar: PsiReferenceRegistrar) {
    registrar.registerReferenceProvider(DEPENDENCY_PATTERN, object : PsiReferenceProvider() {

      override fun getReferencesByElement(element: PsiElement, context: ProcessingContext): Array<out PsiReference> {
        return arrayOf(SpringModulithDependencyReference(element, ElementManipulators.getValueTextRange(element)))
      }
    })
  }
}
