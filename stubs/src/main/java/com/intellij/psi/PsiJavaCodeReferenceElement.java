// Stand-in for the host IDE's PsiJavaCodeReferenceElement: a name in Java code that refers to a class, package or member.
package com.intellij.psi;

public interface PsiJavaCodeReferenceElement extends PsiElement, PsiReference {
}
