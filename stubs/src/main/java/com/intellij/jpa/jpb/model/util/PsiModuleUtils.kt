// Stand-in for the host IDE's JPA Buddy PSI helpers: the module of an element and the package of a class.
@file:JvmName("PsiModuleUtils")

package com.intellij.jpa.jpb.model.util

import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiElement

/** The module the element belongs to, or null. */
fun PsiElement.module(): Module? = ModuleUtilCore.findModuleForPsiElement(this)

/** The module the element belongs to, or null. */
val PsiElement.module: Module?
  get() = ModuleUtilCore.findModuleForPsiElement(this)

/** The package of the class: its qualified name without the simple name; "" in the default package. */
fun PsiClass.getPackage(): String {
  val qualifiedName = qualifiedName ?: return ""
  return qualifiedName.substringBeforeLast('.', "")
}
