// Stand-in for the host IDE's ULiteralExpressionPattern: a pattern over UAST literals.
package com.intellij.patterns.uast;

import org.jetbrains.uast.ULiteralExpression;

public class ULiteralExpressionPattern extends UExpressionPattern<ULiteralExpression, ULiteralExpressionPattern> {
  public ULiteralExpressionPattern() {
    super(ULiteralExpression.class);
  }
}
