// Stand-in for the host IDE's UAnnotation.kt: the name element of an annotation (where problems on it are shown).
package org.jetbrains.uast

import com.intellij.psi.PsiElement

val UAnnotation?.namePsiElement: PsiElement?
  get() = this?.javaPsi?.nameReferenceElement
