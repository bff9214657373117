// Stand-in for the host IDE's DiagramNodeContentManager: the categories of node content a diagram can show or hide.
package com.intellij.diagram;

import com.intellij.diagram.presentation.DiagramState;

public interface DiagramNodeContentManager {
  boolean isInCategory(Object element, DiagramCategory category, DiagramState presentation);

  DiagramCategory[] getContentCategories();

  boolean isCategoryEnabled(DiagramCategory category);

  void setCategoryEnabled(DiagramCategory category, boolean enabled);

  DiagramCategory[] getEnabledCategories();
}
