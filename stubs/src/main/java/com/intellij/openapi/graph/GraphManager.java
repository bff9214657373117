// Stand-in for the host IDE's GraphManager: the factory of the graph library's objects (layouters, labels, label models), found as an application service.
package com.intellij.openapi.graph;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.graph.layout.hierarchic.IncrementalHierarchicLayouter;
import com.intellij.openapi.graph.view.NodeLabel;
import com.intellij.openapi.graph.view.SmartNodeLabelModel;

public abstract class GraphManager {
  public static GraphManager getGraphManager() {
    return ApplicationManager.getApplication().getService(GraphManager.class);
  }

  public abstract IncrementalHierarchicLayouter createIncrementalHierarchicLayouter();

  public abstract NodeLabel createNodeLabel();

  public abstract SmartNodeLabelModel createSmartNodeLabelModel();
}
