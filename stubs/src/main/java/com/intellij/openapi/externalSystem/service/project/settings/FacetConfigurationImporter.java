// Stand-in for the host IDE's FacetConfigurationImporter: makes facets of a module from the facet settings an external build system (Gradle) reports.
package com.intellij.openapi.externalSystem.service.project.settings;

import com.intellij.facet.Facet;
import com.intellij.facet.FacetManager;
import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.module.Module;

import java.util.Collection;
import java.util.Map;

public interface FacetConfigurationImporter<F extends Facet> {
  ExtensionPointName<FacetConfigurationImporter<?>> EP_NAME = ExtensionPointName.create("com.intellij.externalSystem.facetConfigurationImporter");

  /** Whether the importer makes facets of the external type name. */
  boolean canHandle(String typeName);

  /** The facets made for the module from the named facet's settings. */
  Collection<F> process(Module module, String name, Map<String, Object> cfg, FacetManager facetManager);
}
