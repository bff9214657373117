// Stand-in for the host IDE's UArrayAccessExpression: the UAST view of an indexed access such as {@code a[i]} (or Kotlin's {@code map["key"]}).
package org.jetbrains.uast;

import java.util.List;

public interface UArrayAccessExpression extends UExpression {
  UExpression getReceiver();

  List<UExpression> getIndices();
}
