// Stand-in for the host IDE's GraphGenerator: makes a graph with outgoing edges from a semi-graph of incoming ones.
package com.intellij.util.graph;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class GraphGenerator<Node> implements Graph<Node> {
  private final InboundSemiGraph<Node> myGraph;
  private final Map<Node, List<Node>> myOut = new LinkedHashMap<>();

  private GraphGenerator(InboundSemiGraph<Node> graph) {
    myGraph = graph;
    for (Node node : graph.getNodes()) myOut.computeIfAbsent(node, n -> new ArrayList<>());
    for (Node node : graph.getNodes()) {
      for (Iterator<Node> in = graph.getIn(node); in.hasNext(); ) {
        myOut.computeIfAbsent(in.next(), n -> new ArrayList<>()).add(node);
      }
    }
  }

  public static <T> Graph<T> generate(InboundSemiGraph<T> graph) {
    return new GraphGenerator<>(graph);
  }

  @Override
  public Collection<Node> getNodes() {
    return myGraph.getNodes();
  }

  @Override
  public Iterator<Node> getIn(Node n) {
    return myGraph.getIn(n);
  }

  @Override
  public Iterator<Node> getOut(Node n) {
    return myOut.getOrDefault(n, List.of()).iterator();
  }
}
