// Stand-in for the host IDE's PsiClassObjectAccessExpression: a class literal such as "Foo.class".
package com.intellij.psi;

public interface PsiClassObjectAccessExpression extends PsiExpression {
  PsiTypeElement getOperand();
}
