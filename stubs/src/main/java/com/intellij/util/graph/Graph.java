// Stand-in for the host IDE's Graph: a directed graph with both the incoming and the outgoing edges of each node.
package com.intellij.util.graph;

import java.util.Iterator;

public interface Graph<Node> extends InboundSemiGraph<Node> {
  Iterator<Node> getOut(Node n);
}
