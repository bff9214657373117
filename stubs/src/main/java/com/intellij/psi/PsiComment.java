// Stand-in for the host IDE's PsiComment: a comment in a file.
package com.intellij.psi;

public interface PsiComment extends PsiElement {
}
