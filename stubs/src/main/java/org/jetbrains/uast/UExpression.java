// Stand-in for the host IDE's UExpression: the UAST view of an expression.
package org.jetbrains.uast;

public interface UExpression extends UElement {
}
