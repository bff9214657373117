// Stand-in for the host IDE's AbstractUastVisitor: a UAST visitor that goes into every element unless overridden.
package org.jetbrains.uast.visitor;

import org.jetbrains.uast.UElement;

public abstract class AbstractUastVisitor implements UastVisitor {
  @Override
  public boolean visitElement(UElement node) {
    return false;
  }
}
