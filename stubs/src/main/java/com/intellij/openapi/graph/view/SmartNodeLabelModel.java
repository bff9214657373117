// Stand-in for the host IDE's SmartNodeLabelModel: a node label model with fixed positions around the node.
package com.intellij.openapi.graph.view;

public interface SmartNodeLabelModel extends NodeLabelModel {
  int POSITION_CENTER = 0;
  int POSITION_NORTH = 1;
  int POSITION_EAST = 2;
  int POSITION_SOUTH = 3;
  int POSITION_WEST = 4;

  /** The parameter that places a label at one of the fixed positions. */
  Object createDiscreteModelParameter(int position);
}
