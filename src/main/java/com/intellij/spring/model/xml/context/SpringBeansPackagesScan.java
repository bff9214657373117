package com.intellij.spring.model.xml.context;

import com.intellij.jam.model.common.CommonModelElement;
import com.intellij.openapi.module.Module;
import com.intellij.psi.PsiPackage;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.spring.model.CommonSpringBean;
import com.intellij.spring.model.jam.SpringJamModel;
import com.intellij.spring.model.jam.stereotype.SpringStereotypeElement;
import com.intellij.spring.model.jam.utils.SpringJamUtils;
import com.intellij.spring.model.jam.utils.filters.SpringContextFilter;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * A declaration that scans packages for components.
 */
public interface SpringBeansPackagesScan extends CommonModelElement {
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

  /**
   * The stereotype components of the module (with its dependencies and libraries) that the scan
   * finds with its packages and filters.
   */
  @NotNull
  default Set<CommonSpringBean> getScannedElements(@NotNull Module module) {
    return findStereotypeComponents(module, false);
  }

  /**
   * The elements the scan finds; with includeTests, the stereotype components of test sources as
   * well.
   */
  @NotNull
  default Set<CommonSpringBean> getScannedElements(@NotNull Module module, boolean includeTests) {
    Set<CommonSpringBean> elements = new LinkedHashSet<>(getScannedElements(module));
    if (includeTests) elements.addAll(findStereotypeComponents(module, true));
    return elements;
  }

  @NotNull
  private Set<CommonSpringBean> findStereotypeComponents(@NotNull Module module, boolean includeTests) {
    if (getPsiPackages().isEmpty()) return Set.of();
    GlobalSearchScope scope = GlobalSearchScope.moduleWithDependenciesAndLibrariesScope(module, includeTests);
    List<SpringStereotypeElement> components = SpringJamModel.getModel(module).getStereotypeComponents(scope);
    return new LinkedHashSet<>(SpringJamUtils.getInstance().filterComponentScannedStereotypes(module, this, components));
  }
}
