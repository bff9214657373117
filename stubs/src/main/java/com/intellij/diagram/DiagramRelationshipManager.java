// Stand-in for the host IDE's DiagramRelationshipManager: tells the diagram which edge, if any, joins two elements.
package com.intellij.diagram;

public interface DiagramRelationshipManager<T> {
  DiagramRelationshipInfo getDependencyInfo(T s, T t, DiagramCategory category);
}
