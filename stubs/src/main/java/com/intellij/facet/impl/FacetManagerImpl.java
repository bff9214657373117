// Stand-in for the host's facet manager of a module: the facets added to it, in order.
package com.intellij.facet.impl;

import com.intellij.facet.Facet;
import com.intellij.facet.FacetConfiguration;
import com.intellij.facet.FacetManager;
import com.intellij.facet.FacetType;
import com.intellij.facet.FacetTypeId;
import com.intellij.openapi.components.Service;
import com.intellij.openapi.module.Module;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps a module's facets in the order they were added; unlike the host, addFacet only appends and
 * tells no facet listener.
 */
@Service
public final class FacetManagerImpl extends FacetManager {
  private final Module myModule;
  private final List<Facet> myFacets = new CopyOnWriteArrayList<>();

  public FacetManagerImpl(Module module) {
    myModule = module;
  }

  @Override
  public Facet[] getAllFacets() {
    return myFacets.toArray(Facet[]::new);
  }

  @Override
  @SuppressWarnings("unchecked")
  public <F extends Facet> F getFacetByType(FacetTypeId<F> typeId) {
    for (Facet facet : myFacets) {
      if (facet.getTypeId() == typeId) return (F)facet;
    }
    return null;
  }

  @Override
  @SuppressWarnings("unchecked")
  public <F extends Facet> Collection<F> getFacetsByType(FacetTypeId<F> typeId) {
    List<F> result = new ArrayList<>();
    for (Facet facet : myFacets) {
      if (facet.getTypeId() == typeId) result.add((F)facet);
    }
    return result;
  }

  @Override
  public <F extends Facet, C extends FacetConfiguration> F createFacet(FacetType<F, C> type, String name, Facet underlying) {
    return type.createFacet(myModule, name, type.createDefaultConfiguration(), underlying);
  }

  @Override
  public <F extends Facet, C extends FacetConfiguration> F addFacet(FacetType<F, C> type, String name, Facet underlying) {
    F facet = createFacet(type, name, underlying);
    myFacets.add(facet);
    return facet;
  }
}
