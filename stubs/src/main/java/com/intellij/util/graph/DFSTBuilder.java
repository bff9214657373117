// Stand-in for the host IDE's DFSTBuilder: walks a graph depth first; tells whether it has cycles and gives an edge of one.
package com.intellij.util.graph;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DFSTBuilder<Node> {
  private final Graph<Node> myGraph;
  private Map.Entry<Node, Node> myBackEdge;
  private boolean myBuilt;

  public DFSTBuilder(Graph<Node> graph) {
    myGraph = graph;
  }

  private void build() {
    if (myBuilt) return;
    myBuilt = true;
    Map<Node, Integer> state = new HashMap<>();
    for (Node node : myGraph.getNodes()) {
      if (myBackEdge != null) return;
      if (!state.containsKey(node)) visit(node, state);
    }
  }

  /** 1 = on the current path, 2 = done. */
  private void visit(Node node, Map<Node, Integer> state) {
    state.put(node, 1);
    for (Iterator<Node> out = myGraph.getOut(node); out.hasNext() && myBackEdge == null; ) {
      Node next = out.next();
      Integer nextState = state.get(next);
      if (nextState == null) visit(next, state);
      else if (nextState == 1) myBackEdge = new AbstractMap.SimpleImmutableEntry<>(next, node);
    }
    state.put(node, 2);
  }

  public boolean isAcyclic() {
    build();
    return myBackEdge == null;
  }

  /** Two nodes that depend on each other through a cycle; null when the graph has none. */
  public Map.Entry<Node, Node> getCircularDependency() {
    build();
    return myBackEdge;
  }
}
