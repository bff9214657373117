// Stand-in for the host IDE's JPA Buddy TemplateHelper: tidies generated code (shortens qualified class references) in Java and Kotlin files.
package com.intellij.jpa.jpb.model.reference

import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile

class TemplateHelper private constructor(private val language: String) {
  /**
   * Shortens the qualified class references of the file and answers the file; the stand-in's source files are
   * read-only, so they stay as written. Null for no file or an invalid one.
   */
  fun shortenReferences(file: PsiFile?): PsiFile? = file?.takeIf { it.isValid }

  companion object {
    /** The helper for the element's language (Java or Kotlin); null for other languages. */
    @JvmStatic
    fun getInstance(element: PsiElement): TemplateHelper? {
      val id = element.language.id
      return if (id == "JAVA" || id == "kotlin") TemplateHelper(id) else null
    }
  }
}
