// Stand-in for the host IDE's ULambdaExpression: the UAST view of a lambda.
package org.jetbrains.uast;

public interface ULambdaExpression extends UExpression {
  UExpression getBody();
}
