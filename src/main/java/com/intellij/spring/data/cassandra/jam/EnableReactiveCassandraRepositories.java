/*
 * Models a class annotated with Spring Data's EnableReactiveCassandraRepositories as a
 * component-scan element in the JAM model, following the same structure as the non-reactive
 * annotation. META links the class to JAM_KEY and ANNO_META. ANNO_META registers the
 * reactiveCassandraTemplateRef attribute, which resolves to ReactiveCassandraTemplate beans.
 * getScannedBeans gets the list of Repository subtypes, cached under a key of its own, and passes
 * it through SpringJamUtils to keep the ones this annotation's scan covers.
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

public class EnableReactiveCassandraRepositories extends SpringJamComponentScan {
  /**
   * Must stay distinct from ALL_CASSANDRA_REPOSITORIES_KEY, so the two annotations cache their
   * repository lists separately.
   */
  private static final Key<CachedValue<List<CommonSpringBean>>> ALL_REACTIVE_CASSANDRA_REPOSITORIES_KEY =
    Key.create("ALL_REACTIVE_CASSANDRA_REPOSITORIES_KEY");

  /**
   * The field name matches the non-reactive class, but the attribute read here is
   * reactiveCassandraTemplateRef, resolved against ReactiveCassandraTemplate beans.
   */
  private static final JamStringAttributeMeta.Single<SpringBeanPointer> CASSANDRA_TEMPLATE_REF_ATTRIBUTE =
    JamAttributeMeta.singleString("reactiveCassandraTemplateRef",
                 new SpringBeanReferenceJamConverter("org.springframework.data.cassandra.core.ReactiveCassandraTemplate"));

  /**
   * ARCHETYPE and META_KEY come from SpringJamComponentScan, so the base component-scan attributes
   * are shared and only the reactive template reference is added.
   */
  public static final JamAnnotationMeta ANNO_META =
    new JamAnnotationMeta("org.springframework.data.cassandra.repository.config.EnableReactiveCassandraRepositories", ARCHETYPE,
                          META_KEY).addAttribute(CASSANDRA_TEMPLATE_REF_ATTRIBUTE);

  /**
   * This is a subkey of COMPONENT_SCAN_JAM_KEY, so lookups by the general component-scan key also
   * return this element next to the non-reactive one.
   */
  public static final SemKey<EnableReactiveCassandraRepositories> JAM_KEY = COMPONENT_SCAN_JAM_KEY.subKey("EnableReactiveCassandraRepositories");

  /**
   * The parent meta is null, and an instance exists for each PsiClass that carries the reactive
   * annotation.
   */
  public static final JamClassMeta<EnableReactiveCassandraRepositories> META =
    new JamClassMeta<>(null, EnableReactiveCassandraRepositories.class, JAM_KEY).addAnnotation(ANNO_META);

  public EnableReactiveCassandraRepositories(@NotNull PsiClass psiElement) {
    super(psiElement);
  }

  @NotNull
  @Override
  protected JamAnnotationMeta getAnnotationMeta() {
    // The superclass reads scan attributes through this meta, so returning the non-reactive
    // ANNO_META here would read an annotation that is not present on the class.
    return ANNO_META;
  }

  @NotNull
  @Override
  protected Set<CommonSpringBean> getScannedBeans(@NotNull Module module) {
    // Searches all Repository subtypes in the module. The filter below then keeps only those
    // inside this annotation's scanned packages.
    List<CommonSpringBean> allRepositories = RepositoriesSearchUtil.getAllRepositories(module, ALL_REACTIVE_CASSANDRA_REPOSITORIES_KEY,
                                                                                       "org.springframework.data.repository.Repository");

    // This element is passed as the scan, so its base packages and filters decide which collected
    // repositories are returned.
    return SpringJamUtils.getInstance().filterComponentScannedStereotypes(module, this, allRepositories);
  }
}
