/*
 * Models an @EnableNeo4jRepositories annotation as a Spring component scan. The annotation meta
 * lists the attributes the base scan reads: value, base packages, default filters, and include and
 * exclude filters. getScannedElements first gathers every Repository type in a module through a
 * cached search. It then keeps only those that this scan's packages and filters accept.
 */
package com.intellij.spring.data.model.neo4j.jam;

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

public class EnableNeo4jRepository extends SpringComponentScan {
  /**
   * This key is static, so every instance of this class uses the same cache slot for the
   * repository search.
   */
  private static final Key<CachedValue<List<CommonSpringBean>>> ALL_NEO_4J_REPOSITORIES_KEY = Key.create("ALL_NEO_4J_REPOSITORIES_KEY");

  public static final JamAnnotationMeta ANNOTATION_META = new JamAnnotationMeta(
    "org.springframework.data.neo4j.config.EnableNeo4jRepositories").addAttribute(VALUE_ATTRIBUTE_META)
    .addAttribute(BASE_PACKAGE_ATTR_META)
    .addAttribute(USE_DEFAULT)
    .addAttribute(INCLUDE_FILTERS_ATTR_META)
    .addAttribute(EXCLUDE_FILTERS_ATTR_META);

  /**
   * Ties this class to classes that carry the annotation described by ANNOTATION_META.
   */
  public static final JamClassMeta<EnableNeo4jRepository> META = new JamClassMeta<>(EnableNeo4jRepository.class).addAnnotation(
    ANNOTATION_META);

  public EnableNeo4jRepository(@NotNull final PsiClass psiElement) {
    super(psiElement);
  }

  public EnableNeo4jRepository(final PsiAnnotation annotation) {
    super(annotation);
  }

  /**
   * The base scan class calls this to learn which annotation and attributes to read.
   */
  @Override
  protected JamAnnotationMeta getAnnotationMeta() {
    return ANNOTATION_META;
  }

  @NotNull
  @Override
  public Set<CommonSpringBean> getScannedElements(@NotNull Module module) {
    // The search covers the whole module, and it is not narrowed to this annotation's packages.
    // That narrowing happens only in the filter step on the next line, so changing the order would
    // return unscanned repositories.
    final List<CommonSpringBean> repositories = RepositoriesSearchUtil.getAllRepositories(module,
                                                                                         ALL_NEO_4J_REPOSITORIES_KEY,
                                                                                         "org.springframework.data.repository.Repository");
    return SpringJamUtils.getInstance().filterComponentScannedStereotypes(module, this, repositories);
  }

}
