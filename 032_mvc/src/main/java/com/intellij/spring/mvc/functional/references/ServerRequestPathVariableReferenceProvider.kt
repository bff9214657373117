package com.intellij.spring.mvc.functional.references

import com.intellij.openapi.util.TextRange
import com.intellij.psi.ElementManipulators
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiLanguageInjectionHost
import com.intellij.psi.PsiReference
import com.intellij.psi.PsiReferenceBase
import com.intellij.psi.UastInjectionHostReferenceProvider
import com.intellij.util.ProcessingContext
import org.jetbrains.uast.UExpression

/**
 * References from the name in `request.pathVariable("id")` to the `{id}` variable of a route path in the same file.
 */
object ServerRequestPathVariableReferenceProvider : UastInjectionHostReferenceProvider() {
  override fun getReferencesForInjectionHost(uExpression: UExpression, host: PsiLanguageInjectionHost,
                                             context: ProcessingContext?): Array<PsiReference> {
    val range = ElementManipulators.getValueTextRange(host)
    if (range.isEmpty) return PsiReference.EMPTY_ARRAY
    return arrayOf(PathVariableReference(host, range))
  }

  private class PathVariableReference(element: PsiElement, range: TextRange) : PsiReferenceBase<PsiElement>(element, range, true) {
    /** The first string of the file that declares `{name}` (or `{name:...}`). */
    override fun resolve(): PsiElement? {
      val file = element.containingFile ?: return null
      val declaration = Regex("\\{" + Regex.escape(value) + "(?::[^}]*)?}")
      return findHost(file) { it !== element && declaration.containsMatchIn(ElementManipulators.getValueText(it)) }
    }

    private fun findHost(root: PsiElement, condition: (PsiElement) -> Boolean): PsiElement? {
      if (root is PsiLanguageInjectionHost && condition(root)) return root
      for (child in root.children) findHost(child, condition)?.let { return it }
      return null
    }
  }
}
