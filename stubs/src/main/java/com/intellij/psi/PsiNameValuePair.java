// Stand-in for the host IDE's PsiNameValuePair: one "name = value" attribute of an annotation.
package com.intellij.psi;

public interface PsiNameValuePair extends PsiElement {
  PsiIdentifier getNameIdentifier();

  String getName();

  default String getAttributeName() {
    String name = getName();
    return name == null ? PsiAnnotation.DEFAULT_REFERENCED_METHOD_NAME : name;
  }

  PsiAnnotationMemberValue getValue();
}
