// Stand-in for the host IDE's ProjectWideFacetListenersRegistry: the project's listeners of facets by type; fire* tells them of a change.
package com.intellij.facet;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.components.Service;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Disposer;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listeners hear of a facet only when a caller runs a fire method with it; unlike the host's
 * registry, which learns of facet changes itself, nothing here watches the modules.
 */
@Service(Service.Level.PROJECT)
public final class ProjectWideFacetListenersRegistry {
  private final Map<FacetTypeId<?>, List<ProjectWideFacetListener<?>>> myListeners = new ConcurrentHashMap<>();

  public static ProjectWideFacetListenersRegistry getInstance(Project project) {
    return project.getService(ProjectWideFacetListenersRegistry.class);
  }

  /** Registers the listener of facets of the type until the parent is disposed. */
  public <F extends Facet> void registerListener(FacetTypeId<F> typeId, ProjectWideFacetListener<? extends F> listener,
                                                 Disposable parentDisposable) {
    List<ProjectWideFacetListener<?>> listeners = myListeners.computeIfAbsent(typeId, id -> new CopyOnWriteArrayList<>());
    listeners.add(listener);
    Disposer.register(parentDisposable, () -> listeners.remove(listener));
  }

  @SuppressWarnings("unchecked")
  private <F extends Facet> List<ProjectWideFacetListener<F>> listeners(F facet) {
    return (List<ProjectWideFacetListener<F>>)(List<?>)myListeners.getOrDefault(facet.getTypeId(), List.of());
  }

  public <F extends Facet> void fireFacetAdded(F facet) {
    for (ProjectWideFacetListener<F> listener : listeners(facet)) listener.facetAdded(facet);
  }

  public <F extends Facet> void fireFacetRemoved(F facet) {
    for (ProjectWideFacetListener<F> listener : listeners(facet)) listener.facetRemoved(facet);
  }

  public <F extends Facet> void fireFacetConfigurationChanged(F facet) {
    for (ProjectWideFacetListener<F> listener : listeners(facet)) listener.facetConfigurationChanged(facet);
  }
}
