/*
 * Represents a class annotated with EnableMongoRepositories as a component scan that yields Spring
 * Data repositories. Attributes such as value, basePackages and the filters are read through the
 * shared scan metas. To scan, it collects every Repository subtype in the module into a list
 * cached under its own key. It then passes that list to the stereotype filter, which keeps those
 * matching this scan.
 */
package com.intellij.spring.data.model.mongoDB.jam;

import com.intellij.jam.reflect.JamAnnotationMeta;
import com.intellij.jam.reflect.JamClassMeta;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.Key;
import com.intellij.psi.PsiClass;
import com.intellij.psi.util.CachedValue;
import com.intellij.spring.data.model.RepositoriesSearchUtil;
import com.intellij.spring.model.CommonSpringBean;
import com.intellij.spring.model.jam.stereotype.SpringComponentScan;
import com.intellij.spring.model.jam.utils.SpringJamUtils;

import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class EnableMongoDBRepository extends SpringComponentScan {

  /**
   * MongoDB-specific key, so this cached list stays apart from the Gemfire and JPA lists.
   */
  private static final Key<CachedValue<List<CommonSpringBean>>> ALL_MONGODB_REPOSITORIES_KEY = Key.create("ALL_MONGODB_REPOSITORIES_KEY");

  public static final JamAnnotationMeta ANNOTATION_META =
    new JamAnnotationMeta("org.springframework.data.mongodb.repository.config.EnableMongoRepositories")
      .addAttribute(VALUE_ATTRIBUTE_META)
      .addAttribute(BASE_PACKAGE_ATTR_META)
      .addAttribute(USE_DEFAULT)
      .addAttribute(INCLUDE_FILTERS_ATTR_META)
      .addAttribute(EXCLUDE_FILTERS_ATTR_META);

  public static final JamClassMeta<EnableMongoDBRepository> META = new JamClassMeta<EnableMongoDBRepository>(EnableMongoDBRepository.class).
    addAnnotation(ANNOTATION_META);

  /**
   * Only a class-based constructor is declared; the discoverer always builds the scan from the
   * annotated class.
   */
  public EnableMongoDBRepository(@NotNull PsiClass psiElement) {
    super(psiElement);
  }

  protected JamAnnotationMeta getAnnotationMeta() {
    return ANNOTATION_META;
  }

  @NotNull
  @Override
  public Set<CommonSpringBean> getScannedElements(@NotNull Module module) {
    // The search is by the generic Repository type, so non-MongoDB repositories are candidates too
    // until the filter applies this scan's packages.
    List<CommonSpringBean> repositories =
      RepositoriesSearchUtil.getAllRepositories(module, ALL_MONGODB_REPOSITORIES_KEY, "org.springframework.data.repository.Repository");
    return SpringJamUtils.getInstance().filterComponentScannedStereotypes(module, this, repositories);
  }
}
