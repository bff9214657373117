/*
 * Declares the single Show Labels category; isInCategory places no element in it, so it acts only
 * as a switch that SpringIntegrationDiagramExtras reads when drawing node labels.
 */
package com.intellij.spring.integration.diagram;

import com.intellij.diagram.AbstractDiagramNodeContentManager;
import com.intellij.diagram.DiagramCategory;
import com.intellij.diagram.presentation.DiagramState;

import icons.UmlIcons;

public class SpringIntegrationDiagramNodeContentManager extends AbstractDiagramNodeContentManager {

  public static final DiagramCategory SHOW_LABELS = new DiagramCategory("Show Labels", UmlIcons.AddNote, true, true, true);

  @Override
  public boolean isInCategory(Object element, DiagramCategory category, DiagramState presentation) {
    return false;
  }

  @Override
  public DiagramCategory[] getContentCategories() {
    return new DiagramCategory[]{SHOW_LABELS};
  }

}
