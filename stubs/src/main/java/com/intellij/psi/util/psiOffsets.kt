// Stand-in for the host IDE's older PSI offset helper functions.
@file:JvmName("PsiOffsetsKt")

package com.intellij.psi.util

import com.intellij.psi.PsiElement

/** Where the element's text starts in its file. */
fun PsiElement.getStartOffset(): Int = textRange.startOffset

/** Where the element's text ends in its file. */
fun PsiElement.getEndOffset(): Int = textRange.endOffset
