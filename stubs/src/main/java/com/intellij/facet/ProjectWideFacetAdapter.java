// Stand-in for the host IDE's ProjectWideFacetAdapter: a project-wide facet listener that does nothing unless overridden.
package com.intellij.facet;

public abstract class ProjectWideFacetAdapter<F extends Facet> implements ProjectWideFacetListener<F> {
  @Override
  public void facetAdded(F facet) {
  }

  @Override
  public void facetRemoved(F facet) {
  }

  @Override
  public void facetConfigurationChanged(F facet) {
  }
}
