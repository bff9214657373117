// Stand-in for the host IDE's USimpleNameReferenceExpression: the UAST view of a reference by a plain name.
package org.jetbrains.uast;

public interface USimpleNameReferenceExpression extends UReferenceExpression {
  /** The name as written. */
  String getIdentifier();
}
