// Stand-in for the host IDE's graph Layouter: an algorithm that places the nodes and edges of a graph.
package com.intellij.openapi.graph.layout;

public interface Layouter {
}
