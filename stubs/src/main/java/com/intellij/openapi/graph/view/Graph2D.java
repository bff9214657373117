// Stand-in for the host IDE's Graph2D: a graph with the realizers that draw its nodes.
package com.intellij.openapi.graph.view;

import com.intellij.openapi.graph.base.Node;

public interface Graph2D {
  NodeRealizer getRealizer(Node node);
}
