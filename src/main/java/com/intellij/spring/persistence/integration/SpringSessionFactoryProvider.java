/*
 * Reports Hibernate SessionFactory beans defined in Spring as persistence packages of a Hibernate
 * facet. Results are cached per module. They are computed by searching for beans of that class and
 * converting each through a provider from IntegrationUtil. They are recomputed when a file holding
 * a found bean changes or on out-of-code-block PSI modification.
 */
package com.intellij.spring.persistence.integration;

import com.intellij.hibernate.facet.HibernateFacet;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.DumbService;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.Pair;
import com.intellij.persistence.extensions.PersistencePackagesProvider;
import com.intellij.persistence.facet.PersistenceFacet;
import com.intellij.persistence.model.PersistencePackage;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.util.CachedValue;
import com.intellij.psi.util.CachedValueProvider;
import com.intellij.psi.util.CachedValuesManager;
import com.intellij.psi.util.PsiModificationTracker;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.utils.search.SpringBeanSearchParameters;
import com.intellij.spring.model.utils.search.SpringBeanSearchers;
import com.intellij.util.Function;
import com.intellij.util.containers.hash.HashSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class SpringSessionFactoryProvider implements PersistencePackagesProvider {

  /**
   * Key under which the per-module cached package list is stored.
   */
  private static final Key<CachedValue<List<PersistencePackage>>> SPRING_SESSION_FACTORIES_KEY = Key.create("SPRING_SESSION_FACTORIES_KEY");

  @NotNull
  public List<PersistencePackage> getPersistencePackages(final PersistenceFacet facet) {
    final Module module = facet.getModule();
    // Other facet kinds, unloaded or disposed modules, and dumb mode, when indexes for the bean
    // search are unavailable, all fall through to an empty list.
    if (facet instanceof HibernateFacet && module.isLoaded() && !module.isDisposed() && !DumbService.isDumb(module.getProject())) {
      final Project project = module.getProject();
      final List<PersistencePackage> cachedValue =
        CachedValuesManager.getManager(project).getCachedValue(module, SPRING_SESSION_FACTORIES_KEY, new CachedValueProvider<List<PersistencePackage>>() {
          public Result<List<PersistencePackage>> compute() {
            Set<Object> files = new HashSet<Object>();
            Set<PersistencePackage> packages = new HashSet<PersistencePackage>();
            final Module[] dependencies = ModuleRootManager.getInstance(module).getDependencies();
            // The scope is the module with its dependencies and libraries, widened by the content
            // of the module and of each module it depends on.
            GlobalSearchScope searchScope = GlobalSearchScope.moduleWithDependenciesAndLibrariesScope(module, false).uniteWith(module.getModuleContentScope());
            for (Module mod : dependencies) {
              searchScope = searchScope.uniteWith(mod.getModuleContentScope());
            }

            // withInheritance also matches beans whose class extends or implements SessionFactory.
            SpringBeanSearchParameters.BeanClass params = SpringBeanSearchParameters.byClass(module, "org.hibernate.SessionFactory").withScope(searchScope).withInheritance();
            for (SpringBeanPointer pointer : SpringBeanSearchers.getInstance().searchByClass(params)) {
              // A pointer with no matching provider is skipped.
              Function<Pair<SpringBeanPointer,PersistenceFacet>,PersistencePackage> provider = IntegrationUtil.getProvider(pointer, IntegrationUtil.myProviders, true);
              if (provider != null) {
                PersistencePackage persistencePackage = provider.fun(Pair.create(pointer, facet));
                // Abstract bean definitions are left out of both the result and the dependency
                // files. Keeping packages in a set collapses duplicates according to their equals.
                if (!pointer.isAbstract()) {
                  packages.add(persistencePackage);
                  files.add(pointer.getContainingFile());
                }
              }
            }

            List<PersistencePackage> ret = new ArrayList<PersistencePackage>(packages);
            // The out-of-code-block counter lets other code edits invalidate the list as well. The
            // list's order follows the set's iteration, not the search order.
            files.add(PsiModificationTracker.OUT_OF_CODE_BLOCK_MODIFICATION_COUNT);
            return Result.create(ret, files.toArray());
          }
        }, false);
      return cachedValue;
    }
    final List<PersistencePackage> list = Collections.emptyList();
    return list;
  }

}
