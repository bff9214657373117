// Stand-in for the host IDE's HibernateFacetType: the kind of the Hibernate facet, which makes Hibernate facets with default settings.
package com.intellij.hibernate.facet;

import com.intellij.facet.Facet;
import com.intellij.facet.FacetConfiguration;
import com.intellij.facet.FacetType;
import com.intellij.openapi.module.Module;

/**
 * One fixed instance makes anonymous Hibernate facets whose default settings object holds nothing.
 */
public final class HibernateFacetType extends FacetType<HibernateFacet, FacetConfiguration> {
  private static final HibernateFacetType INSTANCE = new HibernateFacetType();

  private HibernateFacetType() {
    super(HibernateFacet.ID, "hibernate", "Hibernate");
  }

  public static HibernateFacetType getInstance() {
    return INSTANCE;
  }

  @Override
  public FacetConfiguration createDefaultConfiguration() {
    return new FacetConfiguration() {
    };
  }

  @Override
  @SuppressWarnings("rawtypes")
  public HibernateFacet createFacet(Module module, String name, FacetConfiguration configuration, Facet underlyingFacet) {
    return new HibernateFacet(this, module, name, configuration, underlyingFacet) {
    };
  }
}
