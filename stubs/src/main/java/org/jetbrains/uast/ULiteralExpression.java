// Stand-in for the host IDE's ULiteralExpression: the UAST view of a literal (string, number, boolean, null).
package org.jetbrains.uast;

public interface ULiteralExpression extends UExpression {
  Object getValue();

  default boolean isString() {
    return getValue() instanceof String;
  }
}
