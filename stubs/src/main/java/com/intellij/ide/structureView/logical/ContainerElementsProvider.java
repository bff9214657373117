// Stand-in for the host IDE's ContainerElementsProvider: the child elements of a parent in the logical structure view.
package com.intellij.ide.structureView.logical;

import java.util.List;

public interface ContainerElementsProvider<P, C> {
  List<C> getElements(P parent);

  default boolean isApplicable(P parent) {
    return true;
  }
}
