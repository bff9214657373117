/*
 * Treats a configuration class with EnableSolrRepositories as a component scan whose scanned beans
 * are the module's Spring Data repositories. ANNO_META carries the solrClientRef attribute. That
 * attribute resolves to a bean of SolrTemplate type. getScannedBeans first gathers every
 * Repository subtype in the module, cached under a key. It then keeps only those this scan covers.
 * getAnnotationMeta gives the inherited scan logic this annotation's meta.
 */
package com.intellij.spring.data.solr.jam;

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

public class EnableSolrRepositories extends SpringJamComponentScan {
  /**
   * Static, so all instances share this cache key.
   */
  private static final Key<CachedValue<List<CommonSpringBean>>> ALL_SOLR_REPOSITORIES_KEY = Key.create("ALL_SOLR_REPOSITORIES_KEY");

  /**
   * Converts the attribute's string into a pointer to a SolrTemplate-typed bean.
   */
  private static final JamStringAttributeMeta.Single<SpringBeanPointer> SOLR_TEMPLATE_REF_ATTR = JamAttributeMeta.singleString("solrClientRef", new SpringBeanReferenceJamConverter("org.springframework.data.solr.core.SolrTemplate"));

  /**
   * ARCHETYPE and META_KEY come from SpringJamComponentScan.
   */
  public static final JamAnnotationMeta ANNO_META =
    new JamAnnotationMeta("org.springframework.data.solr.repository.config.EnableSolrRepositories", ARCHETYPE, META_KEY)
      .addAttribute(SOLR_TEMPLATE_REF_ATTR);

  /**
   * Child of the component scan key, so this is found within that key's hierarchy.
   */
  public static final SemKey<EnableSolrRepositories> JAM_KEY = COMPONENT_SCAN_JAM_KEY.subKey("EnableSolrRepositories");
  public static final JamClassMeta<EnableSolrRepositories> META = new JamClassMeta<EnableSolrRepositories>(null, EnableSolrRepositories.class, JAM_KEY).addAnnotation(ANNO_META);

  public EnableSolrRepositories(@NotNull PsiClass psiElement) {
    super(psiElement);
  }

  protected @NotNull JamAnnotationMeta getAnnotationMeta() {
    return ANNO_META;
  }

  @Override
  protected @NotNull Set<CommonSpringBean> getScannedBeans(@NotNull Module module) {
    // Repositories are found by the Repository base interface and cached under the key above.
    final List<CommonSpringBean> repositoryClasses =
      RepositoriesSearchUtil.getAllRepositories(module, ALL_SOLR_REPOSITORIES_KEY, "org.springframework.data.repository.Repository");
    // Narrows the module-wide list to the stereotypes this scan covers.
    return SpringJamUtils.getInstance().filterComponentScannedStereotypes(module, this, repositoryClasses);
  }
}
