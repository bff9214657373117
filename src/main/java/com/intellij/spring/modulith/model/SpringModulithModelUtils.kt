/*
 * Holds small helpers for reading Modulith data from PSI: finding the ApplicationModule annotation
 * on a package, reading a string literal from an annotation value, and capitalizing a first
 * letter.
 */
package com.intellij.spring.modulith.model

import com.intellij.psi.PsiAnnotation
import com.intellij.psi.PsiAnnotationMemberValue
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiJavaFile
import com.intellij.psi.PsiLiteralExpression
import java.util.Locale

/**
 * Looks only at package-info.java directly in the directory. Returns null when that file is
 * missing, is not Java, has no package statement or lacks the annotation.
 */
fun getApplicationModuleAnnotation(psiDirectory: PsiDirectory): PsiAnnotation? {
  val annotatedMember = psiDirectory.findFile("package-info.java") as? PsiJavaFile ?: return null
  return annotatedMember.packageStatement?.annotationList
    ?.findAnnotation("org.springframework.modulith.ApplicationModule")
}

/**
 * Callable on null. It yields null for non-literals and for literals whose value is not a String.
 */
fun PsiAnnotationMemberValue?.stringValue(): String? {
  val value = (this as? PsiLiteralExpression)?.value
  return value as? String
}

/**
 * Only a lowercase first character changes, using the default locale, so "orders" becomes "Orders"
 * and an empty string stays empty.
 */
internal fun String.capitalized(): String {
  return this.replaceFirstChar {
    if (it.isLowerCase()) it.titlecase(Locale.getDefault())
    else it.toString()
  }
}
