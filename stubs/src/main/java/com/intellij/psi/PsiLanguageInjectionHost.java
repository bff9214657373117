// Stand-in for the host IDE's PsiLanguageInjectionHost: an element (a string literal) whose text can host references.
package com.intellij.psi;

public interface PsiLanguageInjectionHost extends PsiElement {
}
