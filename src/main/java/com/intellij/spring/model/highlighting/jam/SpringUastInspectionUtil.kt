package com.intellij.spring.model.highlighting.jam

import com.intellij.psi.PsiElement
import org.jetbrains.uast.toUElement

/**
 * Helpers for inspections that work on UAST but report on source PSI.
 */
object SpringUastInspectionUtil {
  /** The source PSI that an element (e.g. a Java PSI annotation seen through UAST) stands for; null when it has none. */
  fun convertToSourcePsi(element: PsiElement): PsiElement? = element.toUElement()?.sourcePsi ?: element.takeIf { it.isPhysical() }

  private fun PsiElement.isPhysical(): Boolean = containingFile?.virtualFile != null
}
