// Stand-in for the host IDE's UAnnotation: the UAST view of an annotation.
package org.jetbrains.uast;

import com.intellij.psi.PsiAnnotation;

public interface UAnnotation extends UElement {
  @Override
  PsiAnnotation getJavaPsi();

  String getQualifiedName();

  UExpression findDeclaredAttributeValue(String name);
}
