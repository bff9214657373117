// Stand-in for the host IDE's UCallExpressionEx: a UAST call that can tell the argument passed for a parameter.
package org.jetbrains.uast;

public interface UCallExpressionEx extends UCallExpression {
}
