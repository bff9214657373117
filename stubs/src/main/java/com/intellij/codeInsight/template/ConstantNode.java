// Stand-in for the host IDE's ConstantNode: a template expression with a fixed text value.
package com.intellij.codeInsight.template;

public class ConstantNode extends Expression {
  private final Result myValue;

  public ConstantNode(String value) {
    myValue = new TextResult(value);
  }

  @Override
  public Result calculateResult(ExpressionContext context) {
    return myValue;
  }
}
