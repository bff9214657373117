// Stand-in for the host IDE's DiagramBuilder: builds the graph of an open diagram from its data model.
package com.intellij.diagram;

import com.intellij.diagram.presentation.DiagramState;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.view.Graph2D;

public interface DiagramBuilder {
  Graph2D getGraph();

  /** The graph node drawn for the diagram node; null when it is not drawn. */
  Node getNode(DiagramNode<?> node);

  DiagramState getPresentation();

  DiagramDataModel<?> getDataModel();
}
