// Stand-in for the host IDE's UAST navigation helpers: the enclosing UAST class, file or element of a kind.
package org.jetbrains.uast

import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile

/** The nearest UAST class around the element (not the element itself). */
fun UElement.getContainingUClass(): UClass? = getParentOfType(UClass::class.java, true)

/** The UAST file the element stands in. */
fun UElement.getContainingUFile(): UFile? {
  val file: PsiFile = (sourcePsi ?: javaPsi)?.containingFile ?: return null
  return file.toUElement(UFile::class.java)
}


inline fun <reified T : UElement> PsiElement?.getUastParentOfType(strict: Boolean = false): T? = getUastParentOfType(T::class.java, strict)

/** The nearest UAST parent of the element (or, unless strict, the element itself) of the kind. */
@JvmName("getUastParentOfTypeOf")
inline fun <reified T : UElement> getUastParentOfType(element: PsiElement?, strict: Boolean = false): T? =
  element.getUastParentOfType(T::class.java, strict)
