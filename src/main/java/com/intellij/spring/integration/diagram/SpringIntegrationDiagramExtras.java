/*
 * Sets how the Spring Integration diagram is laid out and drawn: a left-to-right incremental
 * hierarchic layout, and for each node an optional name label beneath it, governed by the Show
 * Labels category. createNodeComponent builds the inherited component first, then adds or removes
 * the label on the node's realizer. No add-element handler or drag-and-drop provider is returned.
 */
package com.intellij.spring.integration.diagram;

import com.intellij.diagram.DiagramBuilder;
import com.intellij.diagram.DiagramNode;
import com.intellij.diagram.actions.DiagramAddElementAction;
import com.intellij.diagram.extras.providers.DiagramDnDProvider;
import com.intellij.diagram.presentation.DiagramState;
import com.intellij.openapi.graph.GraphManager;
import com.intellij.openapi.graph.layout.LayoutOrientation;
import com.intellij.openapi.graph.layout.Layouter;
import com.intellij.openapi.graph.layout.hierarchic.IncrementalHierarchicLayouter;
import com.intellij.openapi.graph.view.Graph2D;
import com.intellij.openapi.graph.view.NodeLabel;
import com.intellij.openapi.graph.view.NodeRealizer;
import com.intellij.openapi.graph.view.SmartNodeLabelModel;
import com.intellij.openapi.project.Project;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.perspectives.diagrams.SpringDiagramExtras;
import com.intellij.spring.perspectives.diagrams.beans.SpringElementWrapper;
import com.intellij.ui.JBColor;

import java.awt.Point;

import javax.swing.JComponent;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;

public class SpringIntegrationDiagramExtras extends SpringDiagramExtras {

  /**
   * Node labels are included in the layout so the name labels beneath nodes get room; edge labels
   * are placed by the layouter, edges are not routed orthogonally, back-loop routing is off, and
   * edges are kept 30 apart.
   */
  public Layouter getCustomLayouter(Graph2D graph, Project project) {
    final IncrementalHierarchicLayouter layouter = GraphManager.getGraphManager().createIncrementalHierarchicLayouter();
    layouter.setConsiderNodeLabelsEnabled(true);
    layouter.setIntegratedEdgeLabelingEnabled(true);
    layouter.setOrthogonallyRouted(false);
    layouter.setEdgeToEdgeDistance(30);
    layouter.setBackloopRoutingEnabled(false);
    layouter.setLayoutOrientation(LayoutOrientation.LEFT_TO_RIGHT);
    return layouter;
  }

  @Override
  @NotNull
  public JComponent createNodeComponent(DiagramNode<SpringElementWrapper> node, DiagramBuilder builder, Point basePoint, JPanel wrapper) {

    final JComponent component = super.createNodeComponent(node, builder, basePoint, wrapper);

    // The realizer is found through the builder's graph node for this diagram node, so the label
    // is attached to the drawn shape.
    final NodeRealizer realizer = builder.getGraph().getRealizer(builder.getNode(node));
    final Object wrapped = node.getIdentifyingElement().getWrapped();
    // Only bean-pointer nodes are labelled, and only while the category is on; the text comes from
    // the pointer's name because the wrapper's own name is empty.
    if (wrapped instanceof SpringBeanPointer && isShowLabels(builder)) {
      final String name = ((SpringBeanPointer)wrapped).getName();
      if (name != null) {
        final NodeLabel label = GraphManager.getGraphManager().createNodeLabel();
        final SmartNodeLabelModel labelModel = GraphManager.getGraphManager().createSmartNodeLabelModel();
        label.setLabelModel(labelModel, labelModel.createDiscreteModelParameter(SmartNodeLabelModel.POSITION_SOUTH));
        label.setText(name);
        label.setTextColor(JBColor.foreground());
        realizer.setLabel(label);
      }
    }
    else if (realizer.labelCount() > 0) {
      realizer.removeLabel(0);
    }

    return component;
  }

  /**
   * Reads from the diagram presentation whether the Show Labels category is currently enabled.
   */
  private static boolean isShowLabels(final DiagramBuilder builder) {
    final DiagramState diagramState = builder.getPresentation();
    return diagramState.isCategoryEnabled(SpringIntegrationDiagramNodeContentManager.SHOW_LABELS);
  }

  @Override
  public DiagramAddElementAction getAddElementHandler() {
    return null;
  }

  @Override
  public DiagramDnDProvider<SpringElementWrapper> getDnDProvider() {
    return null;
  }

}
