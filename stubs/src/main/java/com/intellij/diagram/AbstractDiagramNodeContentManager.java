// Stand-in for the host IDE's AbstractDiagramNodeContentManager: keeps which content categories are on (at first those enabled by default).
package com.intellij.diagram;

import com.intellij.diagram.presentation.DiagramState;

import java.util.LinkedHashSet;
import java.util.Set;

public abstract class AbstractDiagramNodeContentManager implements DiagramNodeContentManager {
  private Set<DiagramCategory> myEnabled;

  @Override
  public boolean isInCategory(Object element, DiagramCategory category, DiagramState presentation) {
    return false;
  }

  @Override
  public DiagramCategory[] getContentCategories() {
    return new DiagramCategory[0];
  }

  private Set<DiagramCategory> enabled() {
    if (myEnabled == null) {
      myEnabled = new LinkedHashSet<>();
      for (DiagramCategory category : getContentCategories()) {
        if (category.isEnabledByDefault()) myEnabled.add(category);
      }
    }
    return myEnabled;
  }

  @Override
  public boolean isCategoryEnabled(DiagramCategory category) {
    return enabled().contains(category);
  }

  @Override
  public void setCategoryEnabled(DiagramCategory category, boolean enabled) {
    if (enabled) enabled().add(category);
    else enabled().remove(category);
  }

  @Override
  public DiagramCategory[] getEnabledCategories() {
    return enabled().toArray(new DiagramCategory[0]);
  }
}
