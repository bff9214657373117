// Stand-in for the host IDE's DiagramNode: a node of a diagram, over the element it shows.
package com.intellij.diagram;

import com.intellij.openapi.util.UserDataHolder;

import javax.swing.Icon;

public interface DiagramNode<T> extends UserDataHolder {
  T getIdentifyingElement();

  Icon getIcon();

  DiagramProvider<T> getProvider();

  String getTooltip();
}
