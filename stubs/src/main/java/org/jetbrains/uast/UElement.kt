// Stand-in for the host IDE's UElement.kt: extensions that read the source and Java PSI of a UAST element.
package org.jetbrains.uast

import com.intellij.psi.PsiElement

val UElement?.sourcePsiElement: PsiElement?
  get() = this?.sourcePsi

fun <T : PsiElement> UElement?.getAsJavaPsiElement(clazz: Class<T>): T? {
  val javaPsi = this?.javaPsi
  return if (clazz.isInstance(javaPsi)) clazz.cast(javaPsi) else null
}
