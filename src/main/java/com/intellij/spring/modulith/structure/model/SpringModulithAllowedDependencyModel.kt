/*
 * Represents one allowed dependency string as a navigation target that resolves on demand to the
 * package it refers to within the module's Modulith model.
 */
package com.intellij.spring.modulith.structure.model

import com.intellij.ide.presentation.Presentation
import com.intellij.openapi.module.Module
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiTarget
import com.intellij.psi.util.PsiUtilCore
import com.intellij.spring.modulith.findDependencyPackage
import com.intellij.spring.modulith.model.ModulithDependency
import com.intellij.spring.modulith.model.SpringModulithModelService

@Presentation(provider = SpringModulithAllowedDependencyPresentationProvider::class)
class SpringModulithAllowedDependencyModel(
  val dependency: String,
  val module: Module
): PsiTarget {
  override fun getNavigationElement(): PsiElement {
    val project = module.getProject()
    // The model is fetched on each call, not cached.
    val model = SpringModulithModelService.getInstance(project).getModel(module)
    // An unparsable dependency string or an unresolved package yields the null PSI element rather
    // than null.
    val parsedDependency = ModulithDependency.fromString(dependency) ?: return PsiUtilCore.NULL_PSI_ELEMENT
    return findDependencyPackage(parsedDependency, model, module) ?: PsiUtilCore.NULL_PSI_ELEMENT
  }

  override fun isValid(): Boolean = true

}
