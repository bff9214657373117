/*
 * Detects classes that carry EnableGemfireRepositories and turns them into package scans; any
 * other class yields null.
 */
package com.intellij.spring.data.model.gemfire.jam;

import com.intellij.codeInsight.AnnotationUtil;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiClass;
import com.intellij.spring.model.jam.stereotype.SpringPackageScanDiscoverer;
import com.intellij.spring.model.xml.context.SpringBeansPackagesScan;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class EnableGemfireRepositoryDiscoverer extends SpringPackageScanDiscoverer {

  @Nullable
  @Override
  public SpringBeansPackagesScan getSpringComponentScan(@NotNull PsiClass psiClass) {
    PsiAnnotation annotation = AnnotationUtil.findAnnotation(psiClass, new String[]{
      "org.springframework.data.gemfire.repository.config.EnableGemfireRepositories"
    });

    if (annotation != null) {
      // Built from the class rather than the found annotation, so attributes are read through
      // ANNOTATION_META.
      return new EnableGemfireRepository(psiClass);
    }
    return null;
  }
}
