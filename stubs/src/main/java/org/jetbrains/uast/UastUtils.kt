// Stand-in for the host IDE's UastUtils.kt: finds the enclosing UAST element of a kind and tests UAST ancestry (Kotlin forms; Java and qualified Kotlin callers go through the UastUtils class).
@file:JvmName("UastUtilsKt")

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

/** The nearest UAST ancestor of the class (this element too unless strict), or null. */
@JvmOverloads
@Suppress("UNCHECKED_CAST")
fun <T : UElement> UElement.getParentOfType(parentClass: Class<out T>, strict: Boolean = true): T? {
  var element: UElement? = if (strict) uastParent else this
  while (element != null) {
    if (parentClass.isInstance(element)) return element as T
    element = element.uastParent
  }
  return null
}

inline fun <reified T : UElement> UElement.getParentOfType(strict: Boolean = true): T? = getParentOfType(T::class.java, strict)

/** The expression's value when it is a constant string, else null. */
fun UExpression.evaluateString(): String? = evaluate() as? String

/** The UAST class around the element, for Java callers of UastUtils. */
@JvmName("getContainingUClass")
fun UElement.containingUClassOf(): UClass? = getContainingUClass()

/** The outermost qualified expression of the chain that the element is part of (going up while the parent is one), or null. */
fun UElement.getOutermostQualified(): UQualifiedReferenceExpression? {
  var parent = uastParent
  var outermost: UQualifiedReferenceExpression? = null
  while (parent is UQualifiedReferenceExpression) {
    outermost = parent
    parent = parent.uastParent
  }
  return outermost
}

/**
 * The UAST element an identifier names: the declaration (class, method, field ...) whose name it
 * is, or the reference it spells; null when it is neither.
 */
fun getUParentForIdentifier(identifier: PsiElement): UElement? {
  val parent = identifier.parent ?: return null
  val uParent = parent.toUElement() ?: return null
  if (uParent !is UDeclaration) return uParent
  return if (uParent.uastAnchor?.sourcePsi == identifier) uParent else null
}
