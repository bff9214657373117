// Stand-in for the host IDE's DiagramEdge: an edge of a diagram from one node to another, drawn as its relationship says.
package com.intellij.diagram;

import com.intellij.openapi.util.UserDataHolder;

public interface DiagramEdge<T> extends UserDataHolder {
  DiagramNode<T> getSource();

  DiagramNode<T> getTarget();

  DiagramRelationshipInfo getRelationship();
}
