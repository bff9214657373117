// Stand-in for the host IDE's FacetFinder: project-wide facet lookups; here a tracker that changes when the facets of a type change.
package com.intellij.facet;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.ModificationTracker;

import java.util.ArrayList;
import java.util.List;

public abstract class FacetFinder {
  public static FacetFinder getInstance(Project project) {
    FacetFinder registered = project.getService(FacetFinder.class);
    return registered != null ? registered : new FacetFinder() {
      @Override
      public <F extends Facet<?>> ModificationTracker getAllFacetsOfTypeModificationTracker(FacetTypeId<F> type) {
        return () -> facetsOfType(project, type).hashCode();
      }
    };
  }

  /** A tracker whose count changes whenever a facet of the type is added to or removed from a module of the project. */
  public abstract <F extends Facet<?>> ModificationTracker getAllFacetsOfTypeModificationTracker(FacetTypeId<F> type);

  @SuppressWarnings({"rawtypes", "unchecked"})
  static List<Object> facetsOfType(Project project, FacetTypeId type) {
    List<Object> facets = new ArrayList<>();
    for (Module module : ModuleManager.getInstance(project).getModules()) {
      facets.addAll(FacetManager.getInstance(module).getFacetsByType(type));
    }
    return facets;
  }
}
