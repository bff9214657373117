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

  /** The annotation type that the name refers to, if it resolves to one. */
  default PsiClass resolveAnnotationType() {
    PsiJavaCodeReferenceElement element = getNameReferenceElement();
    return element != null && element.resolve() instanceof PsiClass aClass && aClass.isAnnotationType() ? aClass : null;
  }
}
