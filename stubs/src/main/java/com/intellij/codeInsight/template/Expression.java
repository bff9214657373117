// Stand-in for the host IDE's template Expression: computes a value of a live template variable.
package com.intellij.codeInsight.template;

public abstract class Expression {
  public abstract Result calculateResult(ExpressionContext context);

  /** The items offered for the variable; null when the expression offers none. */
  public com.intellij.codeInsight.lookup.LookupElement[] calculateLookupItems(ExpressionContext context) {
    return null;
  }

  /** The value computed without slow work; by default the full computation. */
  public Result calculateQuickResult(ExpressionContext context) {
    return calculateResult(context);
  }
}
