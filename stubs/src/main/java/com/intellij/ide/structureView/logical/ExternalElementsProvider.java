// Stand-in for the host IDE's ExternalElementsProvider: elements from elsewhere in the project shown below a parent in the logical structure view.
package com.intellij.ide.structureView.logical;

import java.util.List;

public interface ExternalElementsProvider<P, C> {
  List<C> getElements(P parent);

  default boolean isApplicable(P parent) {
    return true;
  }
}
