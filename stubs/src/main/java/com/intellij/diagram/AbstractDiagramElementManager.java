// Stand-in for the host IDE's AbstractDiagramElementManager: a diagram element manager whose tooltip is the title.
package com.intellij.diagram;

public abstract class AbstractDiagramElementManager<T> implements DiagramElementManager<T> {
  @Override
  public String getNodeTooltip(T element) {
    return getElementTitle(element);
  }
}
