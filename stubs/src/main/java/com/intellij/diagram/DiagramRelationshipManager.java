// Stand-in for the host IDE's DiagramRelationshipManager: tells the diagram which edge, if any, joins two elements.
package com.intellij.diagram;

public interface DiagramRelationshipManager<T> {
  /** Joins no two elements. */
  DiagramRelationshipManager<?> NO_RELATIONSHIP_MANAGER = (s, t, category) -> null;

  DiagramRelationshipInfo getDependencyInfo(T s, T t, DiagramCategory category);
}
