/*
 * Treats the map-repositories annotation on a class as a component scan, so the repositories it
 * enables appear as beans. The JAM metadata links the annotation and its keyValueTemplateRef
 * attribute, resolved as a bean reference, to this class under a sub-key of the component-scan
 * key. Scanned beans are all Repository subtypes found in the module, cached per module under this
 * type's own key. They are then filtered by the shared component-scan logic against this
 * annotation.
 */
package com.intellij.spring.data.keyValue.jam;

import com.intellij.jam.reflect.JamAnnotationMeta;
import com.intellij.jam.reflect.JamAttributeMeta;
import com.intellij.jam.reflect.JamClassMeta;
import com.intellij.jam.reflect.JamStringAttributeMeta;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.Key;
import com.intellij.psi.PsiClass;
import com.intellij.psi.util.CachedValue;
import com.intellij.semantic.SemKey;
import com.intellij.spring.data.model.RepositoriesSearchUtil;
import com.intellij.spring.model.CommonSpringBean;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.jam.converters.SpringBeanReferenceJamConverter;
import com.intellij.spring.model.jam.stereotype.SpringJamComponentScan;
import com.intellij.spring.model.jam.utils.SpringJamUtils;

import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class EnableMapRepositories extends SpringJamComponentScan {

  /**
   * Gives this annotation type its own cache key, so the cached list of map repositories stays
   * separate from other repository kinds.
   */
  private static final Key<CachedValue<List<CommonSpringBean>>> ALL_MAP_REPOSITORIES_KEY = Key.create("ALL_MAP_REPOSITORIES_KEY");

  /**
   * Resolves the attribute's value as a bean name and checks it against beans of type
   * KeyValueOperations.
   */
  private static final JamStringAttributeMeta.Single<SpringBeanPointer> KEY_VALUE_TEMPLATE_REF_ATTR = JamAttributeMeta.singleString("keyValueTemplateRef", new SpringBeanReferenceJamConverter("org.springframework.data.keyvalue.core.KeyValueOperations"));

  /**
   * Builds on the inherited ARCHETYPE, so the base scan attributes come from there; only the
   * template reference is added here.
   */
  public final static JamAnnotationMeta ANNO_META = new JamAnnotationMeta("org.springframework.data.map.repository.config.EnableMapRepositories", ARCHETYPE, META_KEY)
    .addAttribute(KEY_VALUE_TEMPLATE_REF_ATTR);
  /**
   * As a sub-key of the component-scan key, lookups for component scans can also reach this
   * element.
   */
  public static final SemKey<EnableMapRepositories> JAM_KEY = COMPONENT_SCAN_JAM_KEY.subKey("EnableMapRepositories");
  public static final JamClassMeta<EnableMapRepositories> META = new JamClassMeta<>(null, EnableMapRepositories.class, JAM_KEY)
    .addAnnotation(ANNO_META);

  public EnableMapRepositories(@NotNull PsiClass psiElement) {
    super(psiElement);
  }

  @NotNull
  @Override
  protected JamAnnotationMeta getAnnotationMeta() {
    return ANNO_META;
  }

  @NotNull
  @Override
  protected Set<CommonSpringBean> getScannedBeans(@NotNull Module module) {
    // Collects every subtype of the base Repository interface in the module, caching the result
    // under ALL_MAP_REPOSITORIES_KEY.
    List<CommonSpringBean> repositories = RepositoriesSearchUtil.getAllRepositories(module, ALL_MAP_REPOSITORIES_KEY, "org.springframework.data.repository.Repository");
    // Keeps only the repositories this scan matches; the shared utility applies the annotation's
    // packages and filters.
    return SpringJamUtils.getInstance().filterComponentScannedStereotypes(module, this, repositories);
  }


}
