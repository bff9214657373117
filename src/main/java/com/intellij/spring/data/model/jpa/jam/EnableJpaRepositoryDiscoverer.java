/*
 * Finds classes annotated with EnableJpaRepositories and returns them as package scans, or null
 * when the annotation is absent.
 */
package com.intellij.spring.data.model.jpa.jam;

import com.intellij.codeInsight.AnnotationUtil;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiClass;
import com.intellij.spring.model.jam.stereotype.SpringPackageScanDiscoverer;
import com.intellij.spring.model.xml.context.SpringBeansPackagesScan;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class EnableJpaRepositoryDiscoverer extends SpringPackageScanDiscoverer {

  @Nullable
  @Override
  public SpringBeansPackagesScan getSpringComponentScan(@NotNull final PsiClass psiClass) {
    final PsiAnnotation annotation = AnnotationUtil.findAnnotation(psiClass, new String[]{
      "org.springframework.data.jpa.repository.config.EnableJpaRepositories"
    });

    if (annotation != null) {
      // The scan wraps the class; its attribute values come from the annotation found through
      // ANNOTATION_META.
      return new EnableJpaRepository(psiClass);
    }
    return null;
  }
}
