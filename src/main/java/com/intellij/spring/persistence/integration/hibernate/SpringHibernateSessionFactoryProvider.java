/*
 * Supplies persistence packages for a Hibernate facet by finding Spring beans that are, or inherit
 * from, org.hibernate.SessionFactory in the module's combined Spring model. Each bean is turned
 * into a package by a provider that IntegrationUtil picks for it. getPersistencePackages filters
 * out facets that cannot be served and passes the rest to getCachedValuePackages. That method
 * keeps the list in a per-facet CachedValue, which is rebuilt when the Spring models or their
 * config files change.
 */
package com.intellij.spring.persistence.integration.hibernate;

import com.intellij.hibernate.facet.HibernateFacet;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.DumbService;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.Pair;
import com.intellij.persistence.extensions.PersistencePackagesProvider;
import com.intellij.persistence.facet.PersistenceFacet;
import com.intellij.persistence.model.PersistencePackage;
import com.intellij.psi.PsiClass;
import com.intellij.psi.util.CachedValue;
import com.intellij.psi.util.CachedValueProvider;
import com.intellij.psi.util.CachedValuesManager;
import com.intellij.spring.SpringManager;
import com.intellij.spring.SpringModelVisitorUtils;
import com.intellij.spring.SpringModificationTrackersManager;
import com.intellij.spring.contexts.model.SpringModel;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.SpringModelSearchParameters;
import com.intellij.spring.model.utils.SpringCommonUtils;
import com.intellij.spring.model.utils.SpringModelSearchers;
import com.intellij.spring.persistence.integration.IntegrationUtil;
import com.intellij.util.ArrayUtil;
import com.intellij.util.Function;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.containers.hash.HashSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class SpringHibernateSessionFactoryProvider implements PersistencePackagesProvider {
  private static final Key<CachedValue<List<PersistencePackage>>> SPRING_SESSION_FACTORIES_KEY = Key.create("SPRING_SESSION_FACTORIES_KEY");

  @NotNull
  @Override
  public List<PersistencePackage> getPersistencePackages(final PersistenceFacet facet) {
    final Module module = facet.getModule();
    // Returns an empty list for non-Hibernate facets, for unloaded or disposed modules, for
    // modules without a Spring facet, and in dumb mode while indices are being built.
    if (!(facet instanceof HibernateFacet) || !module.isLoaded() || module.isDisposed() || !SpringCommonUtils.hasSpringFacet(module) ||
        DumbService.isDumb(module.getProject())) {
      return Collections.emptyList();
    }
    return getCachedValuePackages(facet);
  }

  @NotNull
  private static List<PersistencePackage> getCachedValuePackages(@NotNull final PersistenceFacet facet) {

    return CachedValuesManager.getManager(facet.getModule().getProject()).getCachedValue(
      facet, SPRING_SESSION_FACTORIES_KEY, () -> {
        // A set is used so that equal packages produced by several beans are kept only once.
        final Set<PersistencePackage> result = new HashSet<>();
        SpringManager springManager = SpringManager.getInstance(facet.getModule().getProject());
        Module facetModule = facet.getModule();
        final SpringModel springModel = springManager.getCombinedModel(facetModule);
        // When the SessionFactory class cannot be found for the module, no search runs and an
        // empty list is cached.
        final PsiClass sessionFactoryClass = SpringCommonUtils.findLibraryClass(facetModule, "org.hibernate.SessionFactory");
        if (sessionFactoryClass != null) {
          final SpringModelSearchParameters.BeanClass searchParameters =
            SpringModelSearchParameters.byClass(sessionFactoryClass).withInheritors().effectiveBeanTypes();
          // Matches beans by their effective type, including subclasses, so factory beans that
          // produce a SessionFactory are matched too.
          for (SpringBeanPointer bean : SpringModelSearchers.findBeans(springModel, searchParameters)) {
            // Beans for which no provider is found contribute nothing.
            Function<Pair<SpringBeanPointer, PersistenceFacet>,PersistencePackage> provider = IntegrationUtil.getProvider(bean, IntegrationUtil.myProviders, true);

            if (provider != null) {
              final PersistencePackage unit = provider.fun(Pair.create(bean, facet));
              // The package is built for every matched bean, but only non-abstract beans add it to
              // the result.
              if (!bean.isAbstract()) {
                result.add(unit);
              }
            }
          }
        }
        List<PersistencePackage> factories = new ArrayList<>(result);
        final Set<Object> dependencies = new HashSet<>();
        dependencies.addAll(ContainerUtil.newArrayList(
          SpringModificationTrackersManager.getInstance(facet.getModule().getProject()).
            getOuterModelsDependencies()));
        dependencies.addAll(SpringModelVisitorUtils.getConfigFiles(springModel));
        // The cache depends on the outer model trackers plus every config file of the combined
        // model, so editing any of them triggers recomputation.
        return CachedValueProvider.Result.create(factories, springManager.getModelsDependencies(facetModule, ArrayUtil.toObjectArray(dependencies)));
      }, false);
  }
}
