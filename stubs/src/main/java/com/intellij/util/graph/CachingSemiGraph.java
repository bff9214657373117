// Stand-in for the host IDE's CachingSemiGraph: a semi-graph whose incoming edges are computed once per node and kept.
package com.intellij.util.graph;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CachingSemiGraph<Node> implements InboundSemiGraph<Node> {
  private final Collection<Node> myNodes;
  private final Map<Node, List<Node>> myIn = new LinkedHashMap<>();

  private CachingSemiGraph(InboundSemiGraph<Node> original) {
    myNodes = original.getNodes();
    for (Node node : myNodes) {
      List<Node> in = new ArrayList<>();
      original.getIn(node).forEachRemaining(in::add);
      myIn.put(node, in);
    }
  }

  public static <T> InboundSemiGraph<T> cache(InboundSemiGraph<T> original) {
    return new CachingSemiGraph<>(original);
  }

  @Override
  public Collection<Node> getNodes() {
    return myNodes;
  }

  @Override
  public Iterator<Node> getIn(Node n) {
    return myIn.getOrDefault(n, List.of()).iterator();
  }
}
