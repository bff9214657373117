// Stand-in for the host IDE's PsiAnnotationMethod: an attribute method of an annotation type, with its default.
package com.intellij.psi;

public interface PsiAnnotationMethod extends PsiMethod {
  PsiAnnotationMemberValue getDefaultValue();
}
