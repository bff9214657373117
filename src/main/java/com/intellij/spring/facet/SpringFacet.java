package com.intellij.spring.facet;

import com.intellij.facet.Facet;
import com.intellij.facet.FacetManager;
import com.intellij.facet.FacetType;
import com.intellij.facet.FacetTypeId;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.project.Project;

import java.util.Set;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The Spring facet of a module: the file sets that make up its Spring contexts.
 */
public class SpringFacet extends Facet<SpringFacetConfiguration> {
  public static final FacetTypeId<SpringFacet> FACET_TYPE_ID = new FacetTypeId<>("spring");

  @SuppressWarnings("rawtypes")
  public SpringFacet(@NotNull FacetType facetType, @NotNull Module module, @NotNull String name,
                     @NotNull SpringFacetConfiguration configuration, @Nullable Facet underlyingFacet) {
    super(facetType, module, name, configuration, underlyingFacet);
    configuration.setFacet(this);
  }

  /**
   * The module's Spring facet; null when it has none.
   */
  @Nullable
  public static SpringFacet getInstance(@NotNull Module module) {
    return FacetManager.getInstance(module).getFacetByType(FACET_TYPE_ID);
  }

  /**
   * Whether some module of the project has a Spring facet.
   */
  public static boolean exists(@NotNull Project project) {
    for (Module module : ModuleManager.getInstance(project).getModules()) {
      if (getInstance(module) != null) return true;
    }
    return false;
  }

  /**
   * The file sets the user configured.
   */
  @NotNull
  public Set<SpringFileSet> getFileSets() {
    return getConfiguration().getFileSets();
  }

  /**
   * Makes a new configured file set with the id and name, and adds it.
   */
  @NotNull
  public SpringFileSet addFileSet(@NonNls @NotNull String id, @NotNull String name) {
    return getConfiguration().createXmlContextDescriptor(id, name);
  }
}
