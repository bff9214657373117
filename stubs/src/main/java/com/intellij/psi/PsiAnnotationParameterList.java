// Stand-in for the host IDE's PsiAnnotationParameterList: the name-value pairs of an annotation.
package com.intellij.psi;

public interface PsiAnnotationParameterList extends PsiElement {
  PsiNameValuePair[] getAttributes();
}
