// Stand-in for the host IDE's graph Node: a node of a graph.
package com.intellij.openapi.graph.base;

public interface Node {
  /** The position of the node in its graph. */
  int index();
}
