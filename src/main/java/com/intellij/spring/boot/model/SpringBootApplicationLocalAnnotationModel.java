/*
 * Builds the local annotation model for a Spring Boot application class and prunes the component
 * scan implied by the @SpringBootApplication annotation. The scans this model reports and the scan
 * models built for any local model go through the same filter. As a result, the implied scan is
 * kept only when it is the single component scan declared in its file.
 */
package com.intellij.spring.boot.model;

import com.intellij.openapi.module.Module;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.spring.CommonSpringModel;
import com.intellij.spring.contexts.model.LocalAnnotationModel;
import com.intellij.spring.contexts.model.SpringComponentScanModel;
import com.intellij.spring.model.jam.stereotype.CustomJamComponentScan;
import com.intellij.spring.model.jam.stereotype.SpringJamComponentScan;
import com.intellij.spring.model.xml.context.SpringBeansPackagesScan;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.jetbrains.annotations.NotNull;

public class SpringBootApplicationLocalAnnotationModel extends LocalAnnotationModel{

  public SpringBootApplicationLocalAnnotationModel(
    @NotNull PsiClass psiClass,
    @NotNull Module module,
    @NotNull Set<String> activeProfiles,
    boolean testContext
  ) {
    super(psiClass, module, activeProfiles, testContext);
  }

  @NotNull
  @Override
  public List<SpringBeansPackagesScan> getPackagesScans() {
    final List<SpringBeansPackagesScan> packagesScans = super.getPackagesScans();
    // The filtered scans are collected into a new mutable ArrayList instead of returning the
    // superclass list.
    return excludeSpringBootApplication(packagesScans).collect(Collectors.toCollection(ArrayList::new));
  }

  @Override
  @NotNull
  protected Set<CommonSpringModel> getPackageScanModels(@NotNull LocalAnnotationModel localAnnotationModel) {
    final Module module = localAnnotationModel.getModule();
    final List<SpringBeansPackagesScan> packagesScans = localAnnotationModel.getPackagesScans();
    // Each remaining scan becomes its own SpringComponentScanModel, using the given model's module
    // and active profiles but this model's test-context flag; the LinkedHashSet keeps scan order
    // and merges equal models.
    return excludeSpringBootApplication(packagesScans).map(ps -> new SpringComponentScanModel(module, ps, localAnnotationModel.getActiveProfiles(), myTestContext)).collect(
      Collectors.toCollection(LinkedHashSet::new));
  }

  /**
   * Drops the component scan implied by @SpringBootApplication when its file holds no other component scan.
   */
  @NotNull
  private Stream<SpringBeansPackagesScan> excludeSpringBootApplication(List<SpringBeansPackagesScan> packagesScans) {
    return packagesScans.stream()
      .filter(
        ps -> {
          if (ps instanceof CustomJamComponentScan) {
            final PsiElement psiElement = ps.getIdentifyingPsiElement();
            if (psiElement instanceof PsiAnnotation) {
              PsiAnnotation anno = (PsiAnnotation)psiElement;
              if ("org.springframework.boot.autoconfigure.SpringBootApplication".equals(anno.getQualifiedName())) {
                final PsiFile psiFile = psiElement.getContainingFile();
                // The count includes this annotation's own scan, because it is itself a
                // CustomJamComponentScan in the same file.
                final long count = packagesScans.stream()
                  .filter(p -> (p instanceof CustomJamComponentScan || p instanceof SpringJamComponentScan) && psiFile.equals(p.getContainingFile())).count();
                // Example: @SpringBootApplication alone gives a count of 1, so its scan stays;
                // adding @ComponentScan in the same file gives 2, so the implied scan is dropped
                // and the explicit one remains.
                return count <= 1;
              }
            }
          }
          // Other scan kinds, and custom scans not identified by the Spring Boot annotation, pass
          // through unchanged.
          return true;
        }
      );
  }
}
