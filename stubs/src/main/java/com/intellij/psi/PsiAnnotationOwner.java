// Stand-in for the host IDE's PsiAnnotationOwner: an element that holds annotations.
package com.intellij.psi;

public interface PsiAnnotationOwner {
  PsiAnnotation[] getAnnotations();

  PsiAnnotation findAnnotation(String qualifiedName);

  default boolean hasAnnotation(String qualifiedName) {
    return findAnnotation(qualifiedName) != null;
  }
}
