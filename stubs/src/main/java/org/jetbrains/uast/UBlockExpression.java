// Stand-in for the host IDE's UBlockExpression: the UAST view of a block of statements.
package org.jetbrains.uast;

import java.util.List;

public interface UBlockExpression extends UExpression {
  List<UExpression> getExpressions();
}
