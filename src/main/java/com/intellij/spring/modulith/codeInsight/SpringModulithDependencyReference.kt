/*
 * Represents a soft reference from an allowedDependencies value to the package it names.
 * Resolution parses the value into a ModulithDependency and looks up its package in the modulith
 * model of the element's module. A missing module or unparsable text yields null. Being soft, an
 * unresolved value is not reported as an error, yet isHighlightedWhenSoft keeps it highlighted.
 */
package com.intellij.spring.modulith.codeInsight

import com.intellij.codeInsight.highlighting.HighlightedReference
import com.intellij.openapi.module.ModuleUtil
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReferenceBase
import com.intellij.spring.modulith.findDependencyPackage
import com.intellij.spring.modulith.model.ModulithDependency
import com.intellij.spring.modulith.model.SpringModulithModelService
import org.jetbrains.annotations.VisibleForTesting

@VisibleForTesting
internal class SpringModulithDependencyReference(private val psiElement: PsiElement, range: TextRange) :
  PsiReferenceBase<PsiElement>(psiElement, range, true), HighlightedReference {

  override fun isHighlightedWhenSoft(): Boolean = true

  override fun resolve(): PsiElement? {
    val module = ModuleUtil.findModuleForPsiElement(psiElement) ?: return null
    val modulithModel = SpringModulithModelService.getInstance(module.project).getModel(module)
    val dep = ModulithDependency.fromString(value) ?: return null
    return dep.findDependencyPackage(modulithModel, module)
  }

}
