// Stand-in for the host IDE's DiagramExtras: what a diagram adds to the plain graph: node components, layout, adding by hand and by drag-and-drop, data for actions on selected nodes.
package com.intellij.diagram.extras;

import com.intellij.diagram.DiagramBuilder;
import com.intellij.diagram.DiagramNode;
import com.intellij.diagram.actions.DiagramAddElementAction;
import com.intellij.diagram.extras.providers.DiagramDnDProvider;
import com.intellij.openapi.graph.layout.Layouter;
import com.intellij.openapi.graph.view.Graph2D;
import com.intellij.openapi.project.Project;

import java.awt.Point;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class DiagramExtras<T> {
  /** The component drawn for the node: its name from the data model with its icon. */
  @SuppressWarnings("unchecked")
  public JComponent createNodeComponent(DiagramNode<T> node, DiagramBuilder builder, Point basePoint, JPanel wrapper) {
    String name = builder == null || builder.getDataModel() == null
                  ? node.getTooltip()
                  : ((com.intellij.diagram.DiagramDataModel<T>)builder.getDataModel()).getNodeName(node);
    JLabel label = new JLabel(name, node.getIcon(), JLabel.LEFT);
    if (basePoint != null) label.setLocation(basePoint);
    if (wrapper != null) wrapper.add(label);
    return label;
  }

  /** The layouter of the graph; null for the default one. */
  public Layouter getCustomLayouter(Graph2D graph, Project project) {
    return null;
  }

  public DiagramAddElementAction getAddElementHandler() {
    return null;
  }

  public DiagramDnDProvider<T> getDnDProvider() {
    return null;
  }

  /** Data for an action on the selected nodes; null when the diagram has none under the id. */
  public Object getData(String dataId, List<DiagramNode<T>> nodes, DiagramBuilder builder) {
    return null;
  }
}
