/*
 * Computes the beans of a repositories element by filtering the module's repository classes down
 * to those inside the element's packages. A cached search returns every class extending Spring
 * Data's Repository, and each class whose qualified name lies under one of the packages is kept in
 * the search's order.
 */
package com.intellij.spring.data.model.repository.impl;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.Key;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiPackage;
import com.intellij.psi.util.CachedValue;
import com.intellij.spring.data.model.RepositoriesSearchUtil;
import com.intellij.spring.data.model.repository.Repositories;
import com.intellij.spring.model.CommonSpringBean;
import com.intellij.spring.model.xml.DomSpringBeanImpl;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * A repositories element: the beans it makes are the repository interfaces of its base packages (and their
 * sub-packages), not stereotype components.
 */
public abstract class RepositoriesImpl extends DomSpringBeanImpl implements Repositories {
  /**
   * Static, so every instance shares this one cache key for the module-wide search.
   */
  private static final Key<CachedValue<List<CommonSpringBean>>> ALL_REPOSITORIES_KEY = Key.create("Spring Data XML repositories");

  @NotNull
  @Override
  public Set<CommonSpringBean> getScannedElements(@NotNull Module module, boolean includeTests) {
    Set<PsiPackage> packages = getPsiPackages();
    Set<CommonSpringBean> result = new LinkedHashSet<>();
    // With no packages there can be no beans, so the search is skipped.
    if (packages.isEmpty()) return result;
    for (CommonSpringBean bean : RepositoriesSearchUtil.getAllRepositories(module, ALL_REPOSITORIES_KEY,
                                                                           "org.springframework.data.repository.Repository")) {
      if (bean.getPsiElement() instanceof PsiClass psiClass && isInPackages(psiClass, packages)) result.add(bean);
    }
    return result;
  }

  private static boolean isInPackages(@NotNull PsiClass psiClass, @NotNull Set<PsiPackage> packages) {
    String name = psiClass.getQualifiedName();
    if (name == null) return false;
    for (PsiPackage psiPackage : packages) {
      String packageName = psiPackage.getQualifiedName();
      // An empty package name is the default package and matches every class. Otherwise the
      // trailing dot keeps com.foo from matching com.foobar.Repo, while com.foo.bar.Repo in a
      // sub-package still matches.
      if (packageName.isEmpty() || name.startsWith(packageName + ".")) return true;
    }
    return false;
  }
}
