// Stand-in for the host IDE's PsiLambdaExpressionType: the type of a lambda before it is known which interface it implements.
package com.intellij.psi;

public final class PsiLambdaExpressionType extends PsiType {
  private final PsiElement myExpression;

  public PsiLambdaExpressionType(PsiElement expression) {
    myExpression = expression;
  }

  public PsiElement getExpression() {
    return myExpression;
  }

  @Override
  public String getPresentableText() {
    return "<lambda expression>";
  }

  @Override
  public String getCanonicalText() {
    return getPresentableText();
  }

  @Override
  public PsiType[] getSuperTypes() {
    return PsiType.EMPTY_ARRAY;
  }
}
