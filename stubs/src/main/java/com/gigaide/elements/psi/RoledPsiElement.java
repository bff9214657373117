// Stand-in for the host's RoledPsiElement: a PSI element, the declaration it belongs to (its anchor)
// and the role that a technology stack gives it there.
package com.gigaide.elements.psi;

import com.intellij.psi.PsiElement;

public record RoledPsiElement(PsiElement psi, PsiElement anchor, Object stack) {
}
