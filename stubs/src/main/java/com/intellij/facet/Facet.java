// Stand-in for the host IDE's Facet: a framework's settings attached to a module.
package com.intellij.facet;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.UserDataHolderBase;

/**
 * Holds a facet's type, module, name, configuration and underlying facet; toString gives the name
 * with the module's name in parentheses.
 */
@SuppressWarnings("rawtypes")
public class Facet<C extends FacetConfiguration> extends UserDataHolderBase implements Disposable {
  private final FacetType myFacetType;
  private final Module myModule;
  private final C myConfiguration;
  private final Facet myUnderlyingFacet;
  private String myName;

  public Facet(FacetType facetType, Module module, String name, C configuration, Facet underlyingFacet) {
    myFacetType = facetType;
    myModule = module;
    myName = name;
    myConfiguration = configuration;
    myUnderlyingFacet = underlyingFacet;
  }

  public final FacetType getType() {
    return myFacetType;
  }

  @SuppressWarnings("unchecked")
  public final FacetTypeId<? extends Facet> getTypeId() {
    return myFacetType.getId();
  }

  public final Module getModule() {
    return myModule;
  }

  public final C getConfiguration() {
    return myConfiguration;
  }

  public final Facet getUnderlyingFacet() {
    return myUnderlyingFacet;
  }

  public final String getName() {
    return myName;
  }

  public void setName(String name) {
    myName = name;
  }

  @Override
  public void dispose() {
  }

  @Override
  public String toString() {
    return getName() + " (" + getModule().getName() + ")";
  }
}
