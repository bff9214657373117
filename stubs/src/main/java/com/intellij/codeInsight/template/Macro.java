// Stand-in for the host IDE's template Macro: a named function usable in template variables, computed from its argument expressions.
package com.intellij.codeInsight.template;

public abstract class Macro {
  public abstract String getName();

  public abstract String getPresentableName();

  public abstract Result calculateResult(Expression[] params, ExpressionContext context);

  public Result calculateQuickResult(Expression[] params, ExpressionContext context) {
    return null;
  }

  /** The items offered for the variable; null when the macro offers none. */
  public com.intellij.codeInsight.lookup.LookupElement[] calculateLookupItems(Expression[] params, ExpressionContext context) {
    return null;
  }

  /** Whether the macro may be used in templates of the context type. */
  public boolean isAcceptableInContext(TemplateContextType context) {
    return true;
  }
}
