/*
 * Adds implicit beans to an annotation-based Spring config model. If the config class carries the
 * JPA auditing annotation, it adds an auditing entity listener bean and a JPA mapping context
 * bean, each marked with that annotation as its origin. A missing or disposed module, or any other
 * model kind, yields an empty set.
 */
package com.intellij.spring.data.jpa.model.jam;

import com.intellij.codeInsight.AnnotationUtil;
import com.intellij.openapi.module.Module;
import com.intellij.psi.PsiClass;
import com.intellij.spring.contexts.model.LocalAnnotationModel;
import com.intellij.spring.contexts.model.LocalModel;
import com.intellij.spring.model.CommonSpringBean;
import com.intellij.spring.model.SpringImplicitBean;
import com.intellij.spring.model.custom.CustomLocalComponentsDiscoverer;
import com.intellij.util.containers.ContainerUtil;

import java.util.Collection;
import java.util.Collections;

import org.jetbrains.annotations.NotNull;

public class SpringDataJpaAuditingBeansProvider extends CustomLocalComponentsDiscoverer {
  private static final String ENABLE_JPA_AUDITING_ANNO = "org.springframework.data.jpa.repository.config.EnableJpaAuditing";
  private static final String AUDITING_ENTITY_LISTENER = "org.springframework.data.jpa.domain.support.AuditingEntityListener";
  private static final String JPA_MAPPING_CONTEXT = "org.springframework.data.jpa.xml.config.JpaMetamodelMappingContextFactoryBean";

  @NotNull
  @Override
  public Collection<CommonSpringBean> getCustomComponents(@NotNull LocalModel model) {
    final Module module = model.getModule();
    // Only LocalAnnotationModel is accepted, because its config is cast to a PsiClass below; every
    // other LocalModel kind returns an empty set.
    if (module == null || module.isDisposed() || !(model instanceof LocalAnnotationModel)) {
      return Collections.emptySet();
    }
    final PsiClass psiClass = (PsiClass)((LocalAnnotationModel)model).getConfig();
    final Collection<CommonSpringBean> beans = ContainerUtil.newSmartList();
    // The true flag asks AnnotationUtil to also look through the class hierarchy, so an inherited
    // annotation counts too.
    if (AnnotationUtil.isAnnotated(psiClass, ENABLE_JPA_AUDITING_ANNO, true)) {
      // If SpringImplicitBean.create returns null, that bean is skipped, so the result can hold
      // zero, one or two beans.
      ContainerUtil.addIfNotNull(beans, SpringImplicitBean.create(module, "@EnableJpaAuditing", AUDITING_ENTITY_LISTENER, "auditingEntityListener"));
      ContainerUtil.addIfNotNull(beans, SpringImplicitBean.create(module, "@EnableJpaAuditing", JPA_MAPPING_CONTEXT, "jpaMappingContext"));
    }
    return beans;
  }
}
