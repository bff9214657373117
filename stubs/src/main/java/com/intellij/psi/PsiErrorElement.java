// Stand-in for the host IDE's PsiErrorElement: the element of a syntax error in a parsed tree, with its message.
package com.intellij.psi;

public interface PsiErrorElement extends PsiElement {
  String getErrorDescription();
}
