// Stand-in for the host IDE's ProjectWideFacetListener: hears facets of a type being added, removed or reconfigured anywhere in a project.
package com.intellij.facet;

public interface ProjectWideFacetListener<F extends Facet> {
  void facetAdded(F facet);

  void facetRemoved(F facet);

  void facetConfigurationChanged(F facet);
}
