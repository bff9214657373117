// Stand-in for the host IDE's PsiAnnotation: an annotation use on a declaration.
package com.intellij.psi;

public interface PsiAnnotation extends PsiAnnotationMemberValue {
  PsiAnnotation[] EMPTY_ARRAY = new PsiAnnotation[0];
  String DEFAULT_REFERENCED_METHOD_NAME = "value";

  String getQualifiedName();

  PsiAnnotationParameterList getParameterList();

  PsiAnnotationMemberValue findAttributeValue(String attributeName);

  PsiAnnotationMemberValue findDeclaredAttributeValue(String attributeName);

  PsiJavaCodeReferenceElement getNameReferenceElement();

  /**
   * Sets the attribute (null removes it) and answers its new value; the stand-in's Java PSI is read from the sources and
   * refuses.
   */
  default <T extends PsiAnnotationMemberValue> T setDeclaredAttributeValue(String attributeName, T value) {
    throw new com.intellij.util.IncorrectOperationException("the stand-in's Java files cannot be changed: cannot set " + attributeName +
                                                            " of @" + getQualifiedName());
  }

  /** The annotation type that the name refers to, if it resolves to one. */
  default PsiClass resolveAnnotationType() {
    PsiJavaCodeReferenceElement element = getNameReferenceElement();
    return element != null && element.resolve() instanceof PsiClass aClass && aClass.isAnnotationType() ? aClass : null;
  }
}
