// Stand-in for the host IDE's PsiArrayInitializerMemberValue: an "{a, b}" annotation attribute value.
package com.intellij.psi;

public interface PsiArrayInitializerMemberValue extends PsiAnnotationMemberValue {
  PsiAnnotationMemberValue[] getInitializers();
}
