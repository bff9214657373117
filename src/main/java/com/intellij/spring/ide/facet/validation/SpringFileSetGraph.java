/*
 * Presents a collection of Spring file sets as a graph whose inbound edges run from each file set
 * to those it depends on, so SpringFileSetCycleChecker can build a depth-first search tree over it
 * to find dependency cycles.
 */
package com.intellij.spring.ide.facet.validation;

import com.intellij.spring.facet.SpringFileSet;
import com.intellij.util.SmartList;
import com.intellij.util.graph.InboundSemiGraph;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

class SpringFileSetGraph implements InboundSemiGraph<SpringFileSet> {

  private final Collection<SpringFileSet> myFileSets;

  SpringFileSetGraph(Collection<SpringFileSet> fileSets) {
    myFileSets = fileSets;
  }

  @Override
  public @NotNull Collection<SpringFileSet> getNodes() {
    return myFileSets;
  }

  /**
   * @return SpringFileSets that given {@code node} depends on
   */
  @Override
  public @NotNull Iterator<SpringFileSet> getIn(SpringFileSet node) {
    final Set<SpringFileSet> dependencies = node.getDependencyFileSets();
    Collection<SpringFileSet> result = new SmartList<>();

    // Only dependencies that are themselves nodes of this graph become edges; any others are
    // ignored.
    for (SpringFileSet set : myFileSets) {
      if (dependencies.contains(set)) {
        result.add(set);
      }
    }
    return result.iterator();
  }
}
