// Stand-in for the host IDE's MimeTypeReference: a reference to the MIME type a string names (e.g. `application/json`).
package com.intellij.microservices.mime

import com.intellij.openapi.util.TextRange
import com.intellij.psi.ElementManipulators
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReference
import com.intellij.psi.PsiReferenceBase

class MimeTypeReference(element: PsiElement, range: TextRange) : PsiReferenceBase<PsiElement>(element, range, true) {
  /** A well-formed type (`type/subtype`, wildcards allowed) resolves to the string that names it. */
  override fun resolve(): PsiElement? = if (MIME_TYPE.matches(value)) element else null

  override fun getVariants(): Array<Any> = KNOWN_TYPES.toTypedArray()

  companion object {
    private val MIME_TYPE = Regex("[\\w.+*-]+/[\\w.+*-]+(\\s*;.*)?")
    private val KNOWN_TYPES = listOf("application/json", "application/xml", "text/plain", "text/html", "application/octet-stream",
                                     "multipart/form-data", "application/x-www-form-urlencoded")

    /** One reference over the whole value of the string. */
    @JvmStatic
    fun forElement(element: PsiElement): Array<PsiReference> {
      val range = ElementManipulators.getValueTextRange(element)
      return if (range.isEmpty) PsiReference.EMPTY_ARRAY else arrayOf(MimeTypeReference(element, range))
    }
  }
}
