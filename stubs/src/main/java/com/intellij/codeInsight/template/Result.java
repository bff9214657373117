// Stand-in for the host IDE's template Result: the value an expression of a live template computes.
package com.intellij.codeInsight.template;

public interface Result {
  boolean equalsToText(String text, com.intellij.psi.PsiElement context);
}
