package com.intellij.spring.model.xml.context;

import com.intellij.psi.PsiPackage;
import com.intellij.spring.model.jam.utils.filters.SpringContextFilter;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * A declaration that scans packages for components.
 */
public interface SpringBeansPackagesScan {
  @NotNull
  Set<PsiPackage> getPsiPackages();

  /**
   * Whether stereotype components are found without an include filter.
   */
  boolean useDefaultFilters();

  @NotNull
  Set<SpringContextFilter.Exclude> getExcludeContextFilters();

  @NotNull
  Set<SpringContextFilter.Include> getIncludeContextFilters();
}
