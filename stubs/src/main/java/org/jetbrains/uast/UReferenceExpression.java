// Stand-in for the host IDE's UReferenceExpression: the UAST view of a reference by name (e.g. to a constant).
package org.jetbrains.uast;

public interface UReferenceExpression extends UExpression {
}
