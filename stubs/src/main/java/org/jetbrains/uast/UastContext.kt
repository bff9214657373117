// Stand-in for the host IDE's UastContext.kt: converts a PSI element to its UAST view (Java PSI only).
package org.jetbrains.uast

import com.intellij.psi.PsiElement

fun PsiElement?.toUElement(): UElement? = JavaUastConverter.convert(this)

fun <T : UElement> PsiElement?.toUElement(cls: Class<out T>): T? {
  val uElement = JavaUastConverter.convert(this)
  return if (cls.isInstance(uElement)) cls.cast(uElement) else null
}
