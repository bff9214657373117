// Stand-in for the host IDE's UastVisitor: visits UAST elements; answering true from visitElement skips the element's children.
package org.jetbrains.uast.visitor;

import org.jetbrains.uast.UElement;

public interface UastVisitor {
  boolean visitElement(UElement node);

  /** Visits an expression of no more specific kind; answering true skips its children. */
  default boolean visitExpression(org.jetbrains.uast.UExpression node) {
    return visitElement(node);
  }

  default boolean visitCallExpression(org.jetbrains.uast.UCallExpression node) {
    return visitElement(node);
  }

  default boolean visitCallableReferenceExpression(org.jetbrains.uast.UCallableReferenceExpression node) {
    return visitElement(node);
  }

  default void afterVisitElement(UElement node) {
  }
}
