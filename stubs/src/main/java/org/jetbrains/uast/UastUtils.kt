// Stand-in for the host IDE's UastUtils.kt: finds the enclosing UAST element of a kind and tests UAST ancestry.
@file:JvmName("UastUtils")

package org.jetbrains.uast

import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile

fun <T : UElement> PsiElement?.findContaining(clazz: Class<T>): T? {
  var element = this
  while (element != null && element !is PsiFile) {
    element.toUElement(clazz)?.let { return it }
    element = element.parent
  }
  return null
}

fun UElement.isUastChildOf(probablyParent: UElement?, strict: Boolean = false): Boolean {
  if (probablyParent == null) return false
  var current: UElement? = if (strict) uastParent else this
  while (current != null) {
    if (current == probablyParent) return true
    current = current.uastParent
  }
  return false
}
