// Stand-in for the host IDE's ProjectFacetListener: hears the facets of a type being added, removed or reconfigured in a project.
package com.intellij.facet;

public interface ProjectFacetListener<F extends Facet> {
  default void facetAdded(F facet) {
  }

  default void facetRemoved(F facet) {
  }

  default void facetConfigurationChanged(F facet) {
  }
}
