package com.intellij.spring.perspectives.diagrams.edges;

import com.intellij.diagram.DiagramEdgeBase;
import com.intellij.diagram.DiagramLineType;
import com.intellij.diagram.DiagramNode;
import com.intellij.diagram.DiagramRelationshipInfoAdapter;
import com.intellij.psi.xml.XmlElement;
import com.intellij.spring.perspectives.diagrams.beans.SpringElementWrapper;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * An edge along which messages flow from the source node to the target node, made from the XML
 * element (an attribute naming a channel) that joins them. It may carry a label (the attribute's
 * name); a flow whose direction is not known is drawn dashed. Two edges are equal when they join the
 * same nodes through the same XML element with the same label.
 */
public class MessageFlowEdge extends DiagramEdgeBase<SpringElementWrapper> {
  private static final String MESSAGE_FLOW = "MESSAGE_FLOW";

  @Nullable private final XmlElement myElement;
  @Nullable private final String myLabel;

  public MessageFlowEdge(@NotNull DiagramNode<SpringElementWrapper> source,
                         @NotNull DiagramNode<SpringElementWrapper> target,
                         @Nullable XmlElement element) {
    this(source, target, element, null);
  }

  public MessageFlowEdge(@NotNull DiagramNode<SpringElementWrapper> source,
                         @NotNull DiagramNode<SpringElementWrapper> target,
                         @Nullable XmlElement element,
                         @Nullable String label) {
    this(source, target, element, label, false);
  }

  public MessageFlowEdge(@NotNull DiagramNode<SpringElementWrapper> source,
                         @NotNull DiagramNode<SpringElementWrapper> target,
                         @Nullable XmlElement element,
                         @Nullable String label,
                         boolean directionUnknown) {
    super(source, target, new DiagramRelationshipInfoAdapter(MESSAGE_FLOW, directionUnknown ? DiagramLineType.DASHED : DiagramLineType.SOLID, label));
    myElement = element;
    myLabel = label;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof MessageFlowEdge edge)) return false;
    return getSource().equals(edge.getSource()) && getTarget().equals(edge.getTarget()) &&
           Objects.equals(myElement, edge.myElement) && Objects.equals(myLabel, edge.myLabel);
  }

  @Override
  public int hashCode() {
    return Objects.hash(getSource(), getTarget(), myElement, myLabel);
  }
}
