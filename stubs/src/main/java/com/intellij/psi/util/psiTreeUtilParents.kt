// Stand-in for the host IDE's Kotlin PSI tree helpers: the nearest parent of a class.
@file:JvmName("PsiTreeUtilParentsKt")

package com.intellij.psi.util

import com.intellij.psi.PsiElement

/** The nearest parent of the class (this element too unless strict). */
inline fun <reified T : PsiElement> PsiElement.parentOfType(withSelf: Boolean = false): T? =
  PsiTreeUtil.getParentOfType(this, T::class.java, !withSelf)
