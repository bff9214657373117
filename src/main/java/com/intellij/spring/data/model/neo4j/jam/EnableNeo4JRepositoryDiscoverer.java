/*
 * Lets Spring package-scan discovery recognise classes annotated with @EnableNeo4jRepositories. A
 * class with that annotation yields a scan model built from the class, and any other class yields
 * null.
 */
package com.intellij.spring.data.model.neo4j.jam;

import com.intellij.codeInsight.AnnotationUtil;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiClass;
import com.intellij.spring.model.jam.stereotype.SpringPackageScanDiscoverer;
import com.intellij.spring.model.xml.context.SpringBeansPackagesScan;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class EnableNeo4JRepositoryDiscoverer extends SpringPackageScanDiscoverer {
  @Override
  @Nullable
  public SpringBeansPackagesScan getSpringComponentScan(@NotNull PsiClass psiClass) {
    final PsiAnnotation enableNeo4JRepositories =
      AnnotationUtil.findAnnotation(psiClass, "org.springframework.data.neo4j.config.EnableNeo4jRepositories");
    // The model is built from the class, not from the annotation found here. It reads the
    // annotation's attributes later through its own annotation meta.
    return enableNeo4JRepositories != null ? new EnableNeo4jRepository(psiClass) : null;
  }
}
