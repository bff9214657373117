/*
 * Registers the Spring facet kind and its icon. It creates a default configuration and the facet
 * that binds to that configuration.
 */
package com.intellij.spring.facet;

import com.intellij.facet.Facet;
import com.intellij.facet.FacetType;
import com.intellij.openapi.module.Module;
import com.intellij.spring.SpringApiIcons;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

/**
 * The kind of the Spring facet.
 */
public class SpringFacetType extends FacetType<SpringFacet, SpringFacetConfiguration> {
  public SpringFacetType() {
    // Passes the shared type id, then the string id and the presentable name, both "Spring".
    super(SpringFacet.FACET_TYPE_ID, "Spring", "Spring");
  }

  /**
   * The registered Spring facet type.
   */
  @NotNull
  public static SpringFacetType getInstance() {
    // Looks up the registered instance of this class.
    return findInstance(SpringFacetType.class);
  }

  @Override
  @NotNull
  public SpringFacetConfiguration createDefaultConfiguration() {
    // A fresh configuration has no facet until the SpringFacet constructor calls setFacet.
    return new SpringFacetConfiguration();
  }

  @Override
  @NotNull
  @SuppressWarnings("rawtypes")
  public SpringFacet createFacet(@NotNull Module module, @NotNull String name, @NotNull SpringFacetConfiguration configuration, Facet underlyingFacet) {
    // The SpringFacet constructor binds the configuration to the new facet. Only after that can
    // createXmlContextDescriptor run without throwing.
    return new SpringFacet(this, module, name, configuration, underlyingFacet);
  }

  @Override
  public Icon getIcon() {
    return SpringApiIcons.Spring;
  }
}
