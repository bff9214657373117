// Stand-in for the host IDE's JPA Buddy HPsiUtil: PSI helpers.
package com.intellij.jpa.jpb.model.util

import com.intellij.psi.PsiClass
import com.intellij.psi.PsiClassOwner
import com.intellij.psi.PsiElement

object HPsiUtil {
  /** The first class of the file (or the element itself when it is a class), or null. */
  @JvmStatic
  fun getFirstClass(element: PsiElement?): PsiClass? = when (element) {
    is PsiClass -> element
    is PsiClassOwner -> element.classes.firstOrNull()
    else -> element?.containingFile?.let { (it as? PsiClassOwner)?.classes?.firstOrNull() }
  }
}
