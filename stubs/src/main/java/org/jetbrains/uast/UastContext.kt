// Stand-in for the host IDE's UastContext.kt: converts a PSI element to its UAST view (Java PSI only).
package org.jetbrains.uast

import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile

fun PsiElement?.toUElement(): UElement? = JavaUastConverter.convert(this)

fun <T : UElement> PsiElement?.toUElement(cls: Class<out T>): T? {
  val uElement = JavaUastConverter.convert(this, cls)
  return if (cls.isInstance(uElement)) cls.cast(uElement) else null
}

inline fun <reified T : UElement> PsiElement?.toUElementOfType(): T? = toUElement(T::class.java)


/** The UAST element of the class nearest around this PSI element (this element too unless strict), up to its file's. */
@JvmOverloads
fun <T : UElement> PsiElement?.getUastParentOfType(parentClass: Class<out T>, strict: Boolean = false): T? {
  var element: PsiElement? = if (strict) this?.parent else this
  while (element != null) {
    element.toUElement(parentClass)?.let { return it }
    if (element is PsiFile) return null
    element = element.parent
  }
  return null
}

/** The UAST view of the element when it is of one of the classes (of any class when none is given), else null. */
fun <T : UElement> PsiElement?.toUElementOfExpectedTypes(vararg classes: Class<out T>): T? {
  @Suppress("UNCHECKED_CAST")
  if (classes.isEmpty()) return JavaUastConverter.convert(this) as T?
  return classes.firstNotNullOfOrNull { toUElement(it) }
}
