/*
 * Treats a class annotated with EnableJpaRepositories as a component scan that finds Spring Data
 * repositories. Its base packages and filters are read through the same attribute metas as an
 * ordinary component scan. Scanning gathers all Repository subtypes of the module into a cached
 * list, then hands that list to the shared stereotype filter, which applies this annotation's
 * packages and include/exclude rules.
 */
package com.intellij.spring.data.model.jpa.jam;

import com.intellij.jam.reflect.JamAnnotationMeta;
import com.intellij.jam.reflect.JamClassMeta;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.Key;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiClass;
import com.intellij.psi.util.CachedValue;
import com.intellij.spring.data.model.RepositoriesSearchUtil;
import com.intellij.spring.model.CommonSpringBean;
import com.intellij.spring.model.jam.stereotype.SpringComponentScan;
import com.intellij.spring.model.jam.utils.SpringJamUtils;

import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class EnableJpaRepository extends SpringComponentScan {

  /**
   * Cache key for the JPA repository list; a separate key stops it from sharing a cached list with
   * other stores.
   */
  private static final Key<CachedValue<List<CommonSpringBean>>> ALL_JPA_REPOSITORIES_KEY = Key.create("ALL_JPA_REPOSITORIES_KEY");

  public static final JamAnnotationMeta ANNOTATION_META =
    new JamAnnotationMeta("org.springframework.data.jpa.repository.config.EnableJpaRepositories")
      .addAttribute(VALUE_ATTRIBUTE_META)
      .addAttribute(BASE_PACKAGE_ATTR_META)
      .addAttribute(USE_DEFAULT)
      .addAttribute(INCLUDE_FILTERS_ATTR_META)
      .addAttribute(EXCLUDE_FILTERS_ATTR_META);

  /**
   * Binds this class to the annotation, so JAM can create an instance for each class carrying it.
   */
  public static final JamClassMeta<EnableJpaRepository> META = new JamClassMeta<>(EnableJpaRepository.class).
    addAnnotation(ANNOTATION_META);

  public EnableJpaRepository(@NotNull final PsiClass psiElement) {
    super(psiElement);
  }

  public EnableJpaRepository(PsiAnnotation annotation) {
    super(annotation);
  }

  protected JamAnnotationMeta getAnnotationMeta() {
    return ANNOTATION_META;
  }

  @NotNull
  @Override
  public Set<CommonSpringBean> getScannedElements(@NotNull final Module module) {
    return SpringJamUtils.getInstance().filterComponentScannedStereotypes(
      module,
      this,
      RepositoriesSearchUtil.getAllRepositories(module, ALL_JPA_REPOSITORIES_KEY,
                                                "org.springframework.data.repository.Repository")
    );
  }
}
