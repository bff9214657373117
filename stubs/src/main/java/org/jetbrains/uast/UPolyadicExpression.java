// Stand-in for the host IDE's UPolyadicExpression: the UAST view of an operator chain such as "a" + "b".
package org.jetbrains.uast;

public interface UPolyadicExpression extends UExpression {
}
