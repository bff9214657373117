/*
 * Supplies dependency relationship information between Spring element wrappers as one
 * application-wide service, which answers null for every pair of elements.
 */
package com.intellij.spring.diagrams.perspectives;

import com.intellij.diagram.DiagramCategory;
import com.intellij.diagram.DiagramRelationshipInfo;
import com.intellij.diagram.DiagramRelationshipManager;
import com.intellij.openapi.components.Service;
import com.intellij.spring.perspectives.diagrams.beans.SpringElementWrapper;

/**
 * Application-level registration means one instance serves all open projects.
 */
@Service(Service.Level.APP)
public final class SpringDiagramRelationshipManager implements DiagramRelationshipManager<SpringElementWrapper<?>> {
  @Override
  public DiagramRelationshipInfo getDependencyInfo(SpringElementWrapper springInstance1, SpringElementWrapper springInstance2, DiagramCategory category) {
    // Neither element nor the category is read, so the result is null for any input, including
    // null arguments.
    return null;
  }
}
