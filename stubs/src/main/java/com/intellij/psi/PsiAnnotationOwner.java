// Stand-in for the host IDE's PsiAnnotationOwner: an element that holds annotations.
package com.intellij.psi;

public interface PsiAnnotationOwner {
  PsiAnnotation[] getAnnotations();

  PsiAnnotation findAnnotation(String qualifiedName);

  default boolean hasAnnotation(String qualifiedName) {
    return findAnnotation(qualifiedName) != null;
  }

  /** Adds the annotation of the name and answers it; the stand-in's Java PSI is read from the sources and refuses. */
  default PsiAnnotation addAnnotation(String qualifiedName) {
    throw new com.intellij.util.IncorrectOperationException("the stand-in's Java files cannot be changed: cannot add @" + qualifiedName);
  }
}
