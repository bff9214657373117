// Stand-in for the host IDE's DiagramElementManager: finds the diagram element of an action's context and tells which objects can be nodes and how they are titled.
package com.intellij.diagram;

import com.intellij.openapi.actionSystem.DataContext;

public interface DiagramElementManager<T> {
  T findInDataContext(DataContext context);

  boolean isAcceptableAsNode(Object element);

  String getElementTitle(T element);

  String getNodeTooltip(T element);
}
