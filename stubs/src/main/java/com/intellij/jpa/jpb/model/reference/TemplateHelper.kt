// Stand-in for the host IDE's JPA Buddy TemplateHelper: tidies generated code (shortens qualified class references) in Java and Kotlin files.
package com.intellij.jpa.jpb.model.reference

import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.impl.source.java.JavaPsiWrites
import com.intellij.psi.impl.source.java.PsiJavaFileImpl

class TemplateHelper private constructor(private val language: String) {
  /**
   * Shortens the qualified class references of the file (a Java file's; the stand-in reads no Kotlin code, so a Kotlin
   * file stays as written) and answers the file as it is then. Null for no file or an invalid one.
   */
  fun shortenReferences(file: PsiFile?): PsiFile? {
    if (file == null || !file.isValid) return null
    if (file !is PsiJavaFileImpl) return file
    JavaPsiWrites.shortenClassNames(file)
    return file.latest()
  }

  companion object {
    /** The helper for the element's language (Java or Kotlin); null for other languages. */
    @JvmStatic
    fun getInstance(element: PsiElement): TemplateHelper? {
      val id = element.language.id
      return if (id == "JAVA" || id == "kotlin") TemplateHelper(id) else null
    }
  }
}
