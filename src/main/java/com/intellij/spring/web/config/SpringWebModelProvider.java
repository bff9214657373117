/*
 * Supplies the file sets of a Spring facet's module when the module has a web facet and the Spring
 * MVC library, gathering them from each registered web model contributor. Two values are cached
 * per module: a flag for whether any web facet exists, then the list of file sets. The list is
 * rebuilt when the PSI files behind the sets, the contributors' dependencies, the facet settings
 * or the outer Spring models change. For each web facet a pending promise is stored in the MVC
 * model service, then resolved with contributor file sets, or cancelled and cleared if none
 * arrive.
 */
package com.intellij.spring.web.config;

import com.intellij.facet.FacetFinder;
import com.intellij.javaee.web.facet.WebFacet;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.DumbService;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.pointers.VirtualFilePointer;
import com.intellij.psi.PsiManager;
import com.intellij.psi.util.CachedValueProvider;
import com.intellij.psi.util.CachedValuesManager;
import com.intellij.spring.SpringModelProvider;
import com.intellij.spring.SpringModificationTrackersManager;
import com.intellij.spring.facet.SpringFacet;
import com.intellij.spring.facet.SpringFacetConfiguration;
import com.intellij.spring.facet.SpringFileSet;
import com.intellij.spring.mvc.SpringMvcLibraryUtil;
import com.intellij.spring.web.mvc.model.SpringMVCModelService;
import com.intellij.spring.web.mvc.model.SpringMVCModelServiceImpl;
import com.intellij.util.ArrayUtil;
import com.intellij.util.containers.ContainerUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.concurrency.AsyncPromise;
import org.jetbrains.concurrency.Promises;

public class SpringWebModelProvider implements SpringModelProvider {

  @Override
  public String getName() {
    return "Spring MVC";
  }

  @NotNull
  @Override
  public List<SpringFileSet> getFilesets(@NotNull final SpringFacet springFacet) {
    final Module module = springFacet.getModule();
    final Project project = module.getProject();
    // The flag is recomputed only when web facets of any module change; a disposed module counts
    // as having none.
    final Boolean storedValue = CachedValuesManager.getManager(project).getCachedValue(module, () -> {
      final boolean res = !module.isDisposed() && !WebFacet.getInstances(module).isEmpty();
      return CachedValueProvider.Result.create(res,
                                               FacetFinder.getInstance(project).getAllFacetsOfTypeModificationTracker(WebFacet.ID)
      );
    });

    if (!storedValue) return Collections.emptyList();
    // During indexing the method returns an empty list before the cached list is read, so nothing
    // is cached for that state.
    if (DumbService.isDumb(project)) return Collections.emptyList();

    if (!SpringMvcLibraryUtil.hasSpringMvcLibrary(module)) {
      return Collections.emptyList();
    }
    return CachedValuesManager.getManager(project).getCachedValue(module, () -> {
      final Collection<WebFacet> facets = WebFacet.getInstances(module);
      final PsiManager PM = PsiManager.getInstance(project);
      final Set<Object> dependencies = new HashSet<>();
      final List<SpringFileSet> result = new ArrayList<>(2);
      for (WebFacet webFacet : facets) {
        final AsyncPromise<List<SpringFileSet>> promise = new AsyncPromise<>();
        try {
          // The pending promise is stored before the contributors run, so the service holds an
          // entry for this facet while the sets are being computed.
          getSpringMVCModelService().store(webFacet, promise);

          for (SpringWebModelContributor contributor : SpringWebModelContributor.EP_NAME.getExtensions()) {
            final Pair<List<SpringFileSet>, Object[]> pair = contributor.getFilesets(springFacet, webFacet);
            List<SpringFileSet> filesets = pair.getFirst();
            for (SpringFileSet fileSet : filesets) {

              ((SpringFacetConfiguration)springFacet.getConfiguration()).registerAutodetectedFileSet(fileSet);

              result.add(fileSet);
              for (VirtualFilePointer pointer : fileSet.getFiles()) {
                final VirtualFile vf = pointer.getFile();
                if (vf == null) continue;
                // Pointers whose file no longer exists are skipped; the rest add their PSI file as
                // a cache dependency.
                ContainerUtil.addIfNotNull(dependencies, PM.findFile(vf));
              }
            }
            ContainerUtil.addAll(dependencies, pair.getSecond());

            // The first contributor with non-empty sets resolves the pending promise. Each later
            // one replaces the stored entry with a resolved promise, so the service keeps only the
            // last non-empty contributor's sets, while result keeps all of them.
            if (!filesets.isEmpty()) {
              if (!promise.isDone()) {
                promise.setResult(filesets);
              }
              else {
                getSpringMVCModelService().store(webFacet, Promises.resolvedPromise(filesets));
              }
            }
          }
        }
        finally {
          // Runs on an exception too: when no contributor gave file sets, the promise is cancelled
          // and the facet's entry removed.
          if (!promise.isDone()) {
            promise.cancel();
            getSpringMVCModelService().clear(webFacet);
          }
        }
      }
      // Editing the facet's settings invalidates the cached list.
      dependencies.add(((SpringFacetConfiguration)springFacet.getConfiguration()).getSettingsModificationTracker());
      ContainerUtil.addAll(dependencies, SpringModificationTrackersManager.getInstance(project).getOuterModelsDependencies());
      return CachedValueProvider.Result.create(result, ArrayUtil.toObjectArray(dependencies));
    });
  }

  /**
   * Cast to the implementation, because store and clear are called on it.
   */
  private static SpringMVCModelServiceImpl getSpringMVCModelService() {
    return (SpringMVCModelServiceImpl)SpringMVCModelService.getInstance();
  }
}
