package com.intellij.spring.mvc.functional.references

import com.intellij.openapi.util.TextRange
import com.intellij.psi.ElementManipulators
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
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
    /**
     * The string that declares `{name}` (or `{name:...}`) in the innermost code around the reference that has one: of
     * its route (the last such string before the reference there), else the first there.
     */
    override fun resolve(): PsiElement? {
      val declaration = Regex("\\{" + Regex.escape(value) + "(?::[^}]*)?}")
      val condition = { host: PsiElement -> host !== element && declaration.containsMatchIn(ElementManipulators.getValueText(host)) }
      for (scope in generateSequence(element.parent) { if (it is PsiFile) null else it.parent }) {
        val hosts = mutableListOf<PsiElement>().also { findHosts(scope, condition, it) }
        if (hosts.isNotEmpty()) return hosts.lastOrNull { it.textRange.startOffset < element.textRange.startOffset } ?: hosts.first()
      }
      return null
    }

    private fun findHosts(root: PsiElement, condition: (PsiElement) -> Boolean, hosts: MutableList<PsiElement>) {
      if (root is PsiLanguageInjectionHost && condition(root)) hosts.add(root)
      for (child in root.children) findHosts(child, condition, hosts)
    }
  }
}
