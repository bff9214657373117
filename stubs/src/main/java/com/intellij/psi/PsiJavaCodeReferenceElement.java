// Stand-in for the host IDE's PsiJavaCodeReferenceElement: a name in Java code that refers to a class, package or member.
package com.intellij.psi;

public interface PsiJavaCodeReferenceElement extends PsiElement, PsiReference {

  /** The name the reference is written with, without qualifier. */
  default String getReferenceName() {
    String text = getText();
    if (text == null) return null;
    int lt = text.indexOf('<');
    String name = lt < 0 ? text : text.substring(0, lt);
    return name.substring(name.lastIndexOf('.') + 1).trim();
  }
}
