// Stand-in for the host IDE's UCallableReferenceExpression: the UAST view of a method reference such as {@code Foo::bar}.
package org.jetbrains.uast;

public interface UCallableReferenceExpression extends UReferenceExpression {
  /** The qualifier expression ({@code Foo} in {@code Foo::bar}), or null. */
  UExpression getQualifierExpression();

  String getCallableName();
}
