// Stand-in for the host IDE's HibernateFacet: the Hibernate settings of a module (implemented by the host).
package com.intellij.hibernate.facet;

import com.intellij.facet.Facet;
import com.intellij.facet.FacetConfiguration;
import com.intellij.facet.FacetType;
import com.intellij.facet.FacetTypeId;
import com.intellij.openapi.module.Module;
import com.intellij.persistence.facet.PersistenceFacet;

public abstract class HibernateFacet extends Facet<FacetConfiguration> implements PersistenceFacet {
  public static final FacetTypeId<HibernateFacet> ID = new FacetTypeId<>("hibernate");

  protected HibernateFacet(FacetType facetType, Module module, String name, FacetConfiguration configuration, Facet underlyingFacet) {
    super(facetType, module, name, configuration, underlyingFacet);
  }
}
