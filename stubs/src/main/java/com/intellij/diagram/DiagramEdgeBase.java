// Stand-in for the host IDE's DiagramEdgeBase: a diagram edge that keeps its two nodes and its relationship.
package com.intellij.diagram;

import com.intellij.openapi.util.UserDataHolderBase;

public abstract class DiagramEdgeBase<T> extends UserDataHolderBase implements DiagramEdge<T> {
  private final DiagramNode<T> mySource;
  private final DiagramNode<T> myTarget;
  private final DiagramRelationshipInfo myRelationship;

  public DiagramEdgeBase(DiagramNode<T> source, DiagramNode<T> target, DiagramRelationshipInfo relationship) {
    mySource = source;
    myTarget = target;
    myRelationship = relationship;
  }

  @Override
  public DiagramNode<T> getSource() {
    return mySource;
  }

  @Override
  public DiagramNode<T> getTarget() {
    return myTarget;
  }

  @Override
  public DiagramRelationshipInfo getRelationship() {
    return myRelationship;
  }
}
