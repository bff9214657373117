package com.intellij.spring.data.util.nodes;

import org.jetbrains.annotations.NotNull;

/**
 * A piece of a query method name: the whole name, a criteria part, a keyword or a property with its operator.
 */
public abstract class QueryNode {
  private final String myExpression;

  protected QueryNode(@NotNull String expression) {
    myExpression = expression;
  }

  /** The text of the method name this node covers. */
  @NotNull
  public String getExpression() {
    return myExpression;
  }

  @Override
  public String toString() {
    return getClass().getSimpleName() + "(" + myExpression + ")";
  }
}
