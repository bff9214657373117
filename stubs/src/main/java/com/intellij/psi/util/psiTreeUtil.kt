// Stand-in for the host IDE's PSI tree helpers: the text offsets of an element.
@file:JvmName("PsiTreeUtilKt")

package com.intellij.psi.util

import com.intellij.psi.PsiElement

/** Where the element's text starts in its file. */
val PsiElement.startOffset: Int
  get() = textRange.startOffset

/** Where the element's text ends in its file. */
val PsiElement.endOffset: Int
  get() = textRange.endOffset
