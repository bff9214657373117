/*
 * Models the Spring Data Elasticsearch enable-repositories annotation as a component-scan element,
 * so repository interfaces covered by its scan count as Spring beans. ANNO_META names the
 * annotation and adds the template-reference attribute, and META registers this class under
 * JAM_KEY with that annotation. getScannedBeans fetches the module's repository subtypes and
 * narrows them to the ones this annotation's scan covers.
 */
package com.intellij.spring.data.elasticsearch.jam;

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

public class EnableElasticsearchRepositories extends SpringJamComponentScan {
  /**
   * One static key shared by every instance; it is passed to the repository search together with
   * the module.
   */
  private static final Key<CachedValue<List<CommonSpringBean>>> ALL_ELASTICSEARCH_REPOSITORIES_KEY = Key.create("ALL_ELASTICSEARCH_REPOSITORIES_KEY");
  /**
   * The elasticsearchTemplateRef value resolves as a bean reference that is expected to be an
   * ElasticsearchTemplate.
   */
  private static final JamStringAttributeMeta.Single<SpringBeanPointer> ELASTIC_SEARCH_TEMPLATE_REF_ATTRIBUTE = JamAttributeMeta.singleString("elasticsearchTemplateRef",
                                                                                                                            new SpringBeanReferenceJamConverter("org.springframework.data.elasticsearch.core.ElasticsearchTemplate"));

  public EnableElasticsearchRepositories(@NotNull PsiClass psiElement) {
    super(psiElement);
  }

  /**
   * The template attribute must be declared above this line: static fields initialise in textual
   * order, so declaring it later would hand addAttribute a null.
   */
  public static final JamAnnotationMeta ANNO_META =
    new JamAnnotationMeta("org.springframework.data.elasticsearch.repository.config.EnableElasticsearchRepositories", ARCHETYPE, META_KEY).addAttribute(ELASTIC_SEARCH_TEMPLATE_REF_ATTRIBUTE);

  /**
   * Derived from the component-scan key, so lookups of component scans also return this element.
   */
  public static final SemKey<EnableElasticsearchRepositories> JAM_KEY = COMPONENT_SCAN_JAM_KEY.subKey("EnableElasticsearchRepositories");
  /**
   * The null first argument gives no parent meta; like ANNO_META, this depends on JAM_KEY and
   * ANNO_META already being initialised above it.
   */
  public static final JamClassMeta<EnableElasticsearchRepositories> META = new JamClassMeta<>(null, EnableElasticsearchRepositories.class, JAM_KEY).addAnnotation(ANNO_META);

  @NotNull
  @Override
  protected JamAnnotationMeta getAnnotationMeta() {
    // Returns the same instance that META registers, so the inherited scan logic reads the
    // annotation that carries the template attribute.
    return ANNO_META;
  }

  @NotNull
  @Override
  protected Set<CommonSpringBean> getScannedBeans(@NotNull Module module) {
    // The key caches the module's Repository subtypes between calls; the filter then keeps only
    // those that fall inside this annotation's scan.
    List<CommonSpringBean> repositories = RepositoriesSearchUtil.getAllRepositories(module, ALL_ELASTICSEARCH_REPOSITORIES_KEY,
                                                             "org.springframework.data.repository.Repository");
    // The list becomes a Set here, so any repository listed twice is returned once.
    return SpringJamUtils.getInstance().filterComponentScannedStereotypes(module, this, repositories);
  }
}
