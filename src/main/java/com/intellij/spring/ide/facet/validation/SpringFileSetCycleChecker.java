package com.intellij.spring.ide.facet.validation;

import com.intellij.spring.facet.SpringFileSet;
import com.intellij.util.graph.CachingSemiGraph;
import com.intellij.util.graph.DFSTBuilder;
import com.intellij.util.graph.GraphGenerator;

import java.util.Collection;
import java.util.Map;

import org.jetbrains.annotations.ApiStatus;

/**
 * Finds cycles in file set configuration, e.g A depends on B and B depends on A
 */
@ApiStatus.Internal
public final class SpringFileSetCycleChecker {

  /**
   * Builds Depth-first search tree for graph generated from Spring fileSets
   */
  private final DFSTBuilder<SpringFileSet> myDFSTBuilder;

  public SpringFileSetCycleChecker(Collection<SpringFileSet> fileSets) {
    // The cache lets getIn, which scans every file set, run once per node rather than on each
    // visit during the search.
    myDFSTBuilder = new DFSTBuilder<>(GraphGenerator.generate(CachingSemiGraph.cache(new SpringFileSetGraph(fileSets))));
  }

  public boolean hasCycles() {
    return !myDFSTBuilder.isAcyclic();
  }

  /**
   * Gives one pair of file sets on a cycle; rely on it only when hasCycles() is true.
   */
  public Map.Entry<SpringFileSet, SpringFileSet> getCircularDependency() {
    return myDFSTBuilder.getCircularDependency();
  }
}
