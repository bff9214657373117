// Stand-in for the host IDE's DiagramRelationshipInfo: how an edge between two diagram nodes is drawn.
package com.intellij.diagram;

public interface DiagramRelationshipInfo {
  /** The line of the edge. */
  default DiagramLineType getLineType() {
    return DiagramLineType.SOLID;
  }

  /** The text shown on the edge; null for none. */
  default String getLabel() {
    return null;
  }
}
