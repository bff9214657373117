// Stand-in for the host IDE's PsiAnnotationMemberValue: a value of an annotation attribute.
package com.intellij.psi;

public interface PsiAnnotationMemberValue extends PsiElement {
}
