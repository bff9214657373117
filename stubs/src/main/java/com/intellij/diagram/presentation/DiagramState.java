// Stand-in for the host IDE's DiagramState: the state of an open diagram, such as which content categories are shown.
package com.intellij.diagram.presentation;

import com.intellij.diagram.DiagramCategory;

public interface DiagramState {
  boolean isCategoryEnabled(DiagramCategory category);
}
