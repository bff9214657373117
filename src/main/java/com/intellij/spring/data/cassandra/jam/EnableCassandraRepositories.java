/*
 * Models a class annotated with Spring Data's EnableCassandraRepositories as a component-scan
 * element in the JAM model, so its repositories can be found as beans. META ties the class to
 * JAM_KEY and ANNO_META. ANNO_META adds the cassandraTemplateRef attribute, whose value is
 * resolved to CassandraTemplate beans. getScannedBeans gathers repository beans, cached under a
 * private key, and keeps only those that this annotation's scan settings cover.
 */
package com.intellij.spring.data.cassandra.jam;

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

public class EnableCassandraRepositories extends SpringJamComponentScan {
  /**
   * A key distinct from the reactive annotation's key, so each annotation caches its repository
   * list separately.
   */
  private static final Key<CachedValue<List<CommonSpringBean>>> ALL_CASSANDRA_REPOSITORIES_KEY =
    Key.create("ALL_CASSANDRA_REPOSITORIES_KEY");

  /**
   * A single string value that the converter resolves to a pointer to a bean of the
   * CassandraTemplate type, or a subtype of it.
   */
  private static final JamStringAttributeMeta.Single<SpringBeanPointer> CASSANDRA_TEMPLATE_REF_ATTRIBUTE =
    JamAttributeMeta.singleString("cassandraTemplateRef", new SpringBeanReferenceJamConverter("org.springframework.data.cassandra.core.CassandraTemplate"));

  /**
   * ARCHETYPE and META_KEY are inherited from SpringJamComponentScan, so this meta builds on the
   * base component-scan annotation and adds only the template reference.
   */
  public static final JamAnnotationMeta ANNO_META =
    new JamAnnotationMeta("org.springframework.data.cassandra.repository.config.EnableCassandraRepositories", ARCHETYPE, META_KEY)
      .addAttribute(CASSANDRA_TEMPLATE_REF_ATTRIBUTE);

  /**
   * Derived from COMPONENT_SCAN_JAM_KEY, so this element is grouped under the component-scan key.
   */
  public static final SemKey<EnableCassandraRepositories> JAM_KEY = COMPONENT_SCAN_JAM_KEY.subKey("EnableCassandraRepositories");

  /**
   * The parent meta is null, and instances are built from a PsiClass that carries ANNO_META.
   */
  public static final JamClassMeta<EnableCassandraRepositories> META =
    new JamClassMeta<>(null, EnableCassandraRepositories.class, JAM_KEY).addAnnotation(ANNO_META);

  public EnableCassandraRepositories(@NotNull PsiClass psiElement) {
    super(psiElement);
  }

  @NotNull
  @Override
  protected JamAnnotationMeta getAnnotationMeta() {
    // The superclass reads the scan's attributes through this meta, so it must name the annotation
    // actually present on the class.
    return ANNO_META;
  }

  @NotNull
  @Override
  protected Set<CommonSpringBean> getScannedBeans(@NotNull Module module) {
    // Collects every Repository subtype in the module, not only Cassandra ones. Only those the
    // annotation's scan covers are kept.
    List<CommonSpringBean> allRepositories = RepositoriesSearchUtil.getAllRepositories(module, ALL_CASSANDRA_REPOSITORIES_KEY,
                                                                                       "org.springframework.data.repository.Repository");

    // The filter is given this element, so its scan settings decide which of the collected
    // repositories remain.
    return SpringJamUtils.getInstance().filterComponentScannedStereotypes(module, this, allRepositories);
  }
}
