package com.intellij.spring.model.jam.stereotype;

import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiPackage;
import com.intellij.spring.model.jam.utils.filters.SpringContextFilter;

import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * What a component-scan declaration written as an annotation (@ComponentScan, or one of the scans of @ComponentScans)
 * tells: its annotation, the packages it scans and its include and exclude filters.
 */
public interface SpringJamComponentScanArchetype {
  @Nullable PsiAnnotation getAnnotation();

  @NotNull Set<PsiPackage> getPsiPackages();

  @NotNull Set<SpringContextFilter.Include> getIncludeContextFilters();

  @NotNull Set<SpringContextFilter.Exclude> getExcludeContextFilters();
}
