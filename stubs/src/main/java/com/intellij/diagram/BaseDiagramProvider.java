// Stand-in for the host IDE's BaseDiagramProvider: a diagram provider with no relationships between elements of its own.
package com.intellij.diagram;

public abstract class BaseDiagramProvider<T> extends DiagramProvider<T> {
  @Override
  @SuppressWarnings("unchecked")
  public DiagramRelationshipManager<T> getRelationshipManager() {
    return (DiagramRelationshipManager<T>)DiagramRelationshipManager.NO_RELATIONSHIP_MANAGER;
  }
}
