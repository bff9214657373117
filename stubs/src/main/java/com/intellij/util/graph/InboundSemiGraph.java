// Stand-in for the host IDE's InboundSemiGraph: a graph given by its nodes and, for each node, the nodes with edges into it.
package com.intellij.util.graph;

import java.util.Collection;
import java.util.Iterator;

public interface InboundSemiGraph<Node> {
  Collection<Node> getNodes();

  Iterator<Node> getIn(Node n);
}
