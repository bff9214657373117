/*
 * Represents one named interface of a module in the structure view. Navigation resolves its base
 * package in the project of the module and falls back to NULL_PSI_ELEMENT when no such package
 * exists. isValid always reports true.
 */
package com.intellij.spring.modulith.structure.model

import com.intellij.openapi.module.Module
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiTarget
import com.intellij.psi.util.PsiUtilCore

class SpringModulithNamedInterfaceModel(val name: String,
                                        val basePackage: String,
                                        val types: List<String>,
                                        val module: Module) : PsiTarget {
  override fun isValid(): Boolean {
    return true
  }

  override fun getNavigationElement(): PsiElement {
    val pp = JavaPsiFacade.getInstance(module.project).findPackage(basePackage)
    return pp ?: PsiUtilCore.NULL_PSI_ELEMENT
  }
}
