/*
 * Treats the LDAP repositories annotation on a class as a component scan, so the repositories it
 * enables appear as beans. The JAM metadata links the annotation and its ldapTemplateRef
 * attribute, resolved as a reference to an LdapTemplate bean, to this class under a sub-key of the
 * component-scan key. Scanned beans are all Repository subtypes in the module, cached under an
 * LDAP-specific key. They are then narrowed by the shared component-scan filtering for this
 * annotation.
 */
package com.intellij.spring.data.ldap.jam;

import com.intellij.jam.reflect.JamAnnotationMeta;
import com.intellij.jam.reflect.JamAttributeMeta;
import com.intellij.jam.reflect.JamClassMeta;
import com.intellij.jam.reflect.JamStringAttributeMeta;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.Key;
import com.intellij.psi.PsiAnnotation;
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

public class EnableLdapRepositories extends SpringJamComponentScan {

  /**
   * Uses a key of its own, so the cached LDAP repository list is never mixed with the map
   * repository list or other kinds.
   */
  private static final Key<CachedValue<List<CommonSpringBean>>> ALL_LDAP_REPOSITORIES_KEY = Key.create("ALL_LDAP_REPOSITORIES_KEY");

  /**
   * Checks the template reference against beans assignable to LdapTemplate.
   */
  private static final JamStringAttributeMeta.Single<SpringBeanPointer> LDAP_TEMPLATE_REF_ATTRIBUTE =
    JamAttributeMeta.singleString("ldapTemplateRef", new SpringBeanReferenceJamConverter("org.springframework.ldap.core.LdapTemplate"));

  /**
   * Starts from the inherited ARCHETYPE, so the common scan attributes are kept and only the
   * template reference is added.
   */
  public final static JamAnnotationMeta ANNOTATION_META =
    new JamAnnotationMeta("org.springframework.ldap.repository.config.EnableLdapRepositories", ARCHETYPE, META_KEY)
    .addAttribute(LDAP_TEMPLATE_REF_ATTRIBUTE);
  /**
   * Derived from the component-scan key, so code that looks up component scans can reach this
   * element as well.
   */
  public static final SemKey<EnableLdapRepositories> JAM_KEY = COMPONENT_SCAN_JAM_KEY.subKey("EnableLdapRepositories");
  public static final JamClassMeta<EnableLdapRepositories> META = new JamClassMeta<>(null, EnableLdapRepositories.class, JAM_KEY)
    .addAnnotation(ANNOTATION_META);

  public EnableLdapRepositories(@NotNull PsiClass psiElement) {
    super(psiElement);
  }

  /**
   * Builds the element from the annotation itself rather than from the annotated class and hands
   * it straight to the base.
   */
  public EnableLdapRepositories(PsiAnnotation anno) {
    super(anno);
  }

  @NotNull
  @Override
  protected JamAnnotationMeta getAnnotationMeta() {
    return ANNOTATION_META;
  }

  @NotNull
  @Override
  protected Set<CommonSpringBean> getScannedBeans(@NotNull Module module) {
    // Gathers all Repository subtypes in the module once and caches them under
    // ALL_LDAP_REPOSITORIES_KEY for later calls.
    List<CommonSpringBean> repositories = RepositoriesSearchUtil.getAllRepositories(module, ALL_LDAP_REPOSITORIES_KEY, "org.springframework.data.repository.Repository");

    // Narrows the list to repositories that this annotation's scan settings cover, as decided by
    // the shared utility.
    return SpringJamUtils.getInstance().filterComponentScannedStereotypes(module, this, repositories);
  }


}
