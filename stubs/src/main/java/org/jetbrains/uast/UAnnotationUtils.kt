// Stand-in for the host IDE's UAnnotationUtils.kt: finds the annotation and attribute name that an expression is the value of (Kotlin forms; Java and qualified Kotlin callers go through the UAnnotationUtils class).
@file:JvmName("UAnnotationUtilsKt")

package org.jetbrains.uast

import com.intellij.psi.PsiAnnotation

/** The annotation whose argument holds the element, with the argument's name; null when the element is no annotation value. */
fun getContainingUAnnotationEntry(uElement: UElement?): Pair<UAnnotation, String?>? {
  var current = uElement ?: return null
  var name: String? = null
  while (true) {
    val parent = current.uastParent ?: return null
    when (parent) {
      is UAnnotation -> return parent to name
      is UNamedExpression -> name = parent.name
      is UPolyadicExpression -> name = null
      else -> return null
    }
    current = parent
  }
}

fun getContainingAnnotationEntry(uElement: UElement?): Pair<PsiAnnotation, String?>? {
  val (uAnnotation, name) = getContainingUAnnotationEntry(uElement) ?: return null
  val psiAnnotation = uAnnotation.javaPsi ?: return null
  return psiAnnotation to name
}
