// Stand-in for the host IDE's NodeLabel: a text drawn beside a graph node, placed by its label model.
package com.intellij.openapi.graph.view;

import java.awt.Color;

public interface NodeLabel {
  void setLabelModel(NodeLabelModel model, Object parameter);

  void setText(String text);

  void setTextColor(Color color);
}
