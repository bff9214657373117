// Stand-in for the host IDE's UQualifiedReferenceExpression: the UAST view of {@code receiver.selector}.
package org.jetbrains.uast;

public interface UQualifiedReferenceExpression extends UReferenceExpression {
  UExpression getReceiver();

  UExpression getSelector();
}
