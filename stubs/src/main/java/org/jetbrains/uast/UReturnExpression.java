// Stand-in for the host IDE's UReturnExpression: the UAST view of a return statement.
package org.jetbrains.uast;

public interface UReturnExpression extends UExpression {
  UExpression getReturnExpression();
}
