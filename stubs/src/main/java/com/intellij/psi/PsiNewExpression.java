// Stand-in for the host IDE's PsiNewExpression: a Java `new` expression naming the class it creates.
package com.intellij.psi;

public interface PsiNewExpression extends PsiCallExpression {
  PsiJavaCodeReferenceElement getClassReference();
}
