// Stand-in for the host IDE's UAST annotation helper: the element that holds an annotation's name.
@file:JvmName("UastAnnotationNamesKt")

package org.jetbrains.uast

import com.intellij.psi.PsiElement

/** The element of the annotation's name (after the @); null when it has none. */
fun UAnnotation.getNamePsiElement(): PsiElement? = javaPsi?.nameReferenceElement
