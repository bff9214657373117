// Stand-in for the host IDE's UAnnotation: the UAST view of an annotation.
package org.jetbrains.uast;

import com.intellij.psi.PsiAnnotation;

public interface UAnnotation extends UElement {
  @Override
  PsiAnnotation getJavaPsi();

  String getQualifiedName();

  UExpression findDeclaredAttributeValue(String name);

  /** The arguments written in the annotation, as named expressions. */
  default java.util.List<UNamedExpression> getAttributeValues() {
    java.util.List<UNamedExpression> result = new java.util.ArrayList<>();
    PsiAnnotation annotation = getJavaPsi();
    if (annotation == null || annotation.getParameterList() == null) return result;
    for (com.intellij.psi.PsiNameValuePair pair : annotation.getParameterList().getAttributes()) {
      if (JavaUastConverter.convert(pair) instanceof UNamedExpression named) result.add(named);
    }
    return result;
  }

  /** The identifier that names the annotation; null when it has none. */
  default UIdentifier getUastAnchor() {
    PsiAnnotation annotation = getJavaPsi();
    com.intellij.psi.PsiJavaCodeReferenceElement reference = annotation == null ? null : annotation.getNameReferenceElement();
    return reference == null ? null : new UIdentifier(reference, this);
  }
}
