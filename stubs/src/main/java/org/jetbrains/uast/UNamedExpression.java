// Stand-in for the host IDE's UNamedExpression: the UAST view of a named annotation argument (name = value).
package org.jetbrains.uast;

public interface UNamedExpression extends UExpression {
  String getName();
}
