/*
 * Maps classes annotated with EnableMongoRepositories to package scans; a class without it gives
 * null.
 */
package com.intellij.spring.data.model.mongoDB.jam;

import com.intellij.codeInsight.AnnotationUtil;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiClass;
import com.intellij.spring.model.jam.stereotype.SpringPackageScanDiscoverer;
import com.intellij.spring.model.xml.context.SpringBeansPackagesScan;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class EnableMongoDBRepositoryDiscoverer extends SpringPackageScanDiscoverer {

  @Nullable
  @Override
  public SpringBeansPackagesScan getSpringComponentScan(@NotNull PsiClass psiClass) {
    PsiAnnotation annotation = AnnotationUtil.findAnnotation(psiClass, new String[]{
      "org.springframework.data.mongodb.repository.config.EnableMongoRepositories"
    });

    if (annotation != null) {
      // The scan is created from the class itself, not the annotation found above.
      return new EnableMongoDBRepository(psiClass);
    }
    return null;
  }
}
