/*
 * Collects a facet's file sets into one ordered set: the configured sets first, then those each
 * registered model provider gives, then the autodetected ones.
 */
package com.intellij.spring.facet;

import com.intellij.spring.SpringModelProvider;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * Gathers a facet's file sets from its settings and from the registered model providers.
 */
public class SpringFileSetServiceImpl extends SpringFileSetService {
  @Override
  @NotNull
  public Set<SpringFileSet> getAllSets(@NotNull SpringFacet facet) {
    // LinkedHashSet keeps insertion order and drops any set equal to one already added, so an
    // earlier source keeps its position.
    Set<SpringFileSet> sets = new LinkedHashSet<>(facet.getConfiguration().getFileSets());
    sets.addAll(getModelProviderSets(facet));
    sets.addAll(facet.getConfiguration().getAutodetectedFileSets());
    return sets;
  }

  @Override
  @NotNull
  public List<SpringFileSet> getModelProviderSets(@NotNull SpringFacet facet) {
    List<SpringFileSet> sets = new ArrayList<>();
    // Provider sets are joined in extension order, and duplicates are kept here, unlike in
    // getAllSets.
    for (SpringModelProvider provider : SpringModelProvider.EP_NAME.getExtensionList()) {
      sets.addAll(provider.getFilesets(facet));
    }
    return sets;
  }
}
