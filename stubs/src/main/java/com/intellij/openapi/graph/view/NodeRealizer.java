// Stand-in for the host IDE's NodeRealizer: how one graph node is drawn, with its labels.
package com.intellij.openapi.graph.view;

public interface NodeRealizer {
  void setLabel(NodeLabel label);

  int labelCount();

  void removeLabel(int index);
}
