// Stand-in for the host IDE's FacetManager: the facets of one module.
package com.intellij.facet;

import com.intellij.facet.impl.FacetManagerImpl;
import com.intellij.openapi.module.Module;

import java.util.Collection;

public abstract class FacetManager {
  public static FacetManager getInstance(Module module) {
    FacetManager registered = module.getService(FacetManager.class);
    return registered != null ? registered : module.getService(FacetManagerImpl.class);
  }

  public abstract Facet[] getAllFacets();

  /** The module's first facet of the type; null when it has none. */
  public abstract <F extends Facet> F getFacetByType(FacetTypeId<F> typeId);

  public abstract <F extends Facet> Collection<F> getFacetsByType(FacetTypeId<F> typeId);

  /** Makes a facet of the type with its default settings, without adding it to the module. */
  public abstract <F extends Facet, C extends FacetConfiguration> F createFacet(FacetType<F, C> type, String name, Facet underlying);

  /** Makes a facet of the type with its default settings and adds it to the module. */
  public abstract <F extends Facet, C extends FacetConfiguration> F addFacet(FacetType<F, C> type, String name, Facet underlying);
}
