/*
 * Creates the Spring Boot local annotation model for a class only when JAM resolves a
 * SpringBootApplication element on it, and returns null for any other class.
 */
package com.intellij.spring.boot.model;

import com.intellij.jam.JamService;
import com.intellij.openapi.module.Module;
import com.intellij.psi.PsiClass;
import com.intellij.spring.SpringLocalModelProducer;
import com.intellij.spring.boot.model.jam.SpringBootApplication;
import com.intellij.spring.contexts.model.LocalAnnotationModel;

import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SpringBootApplicationLocalAnnotationModelProducer implements SpringLocalModelProducer {
  @Nullable
  @Override
  public LocalAnnotationModel create(
    @NotNull PsiClass psiClass,
    @NotNull Module module,
    @NotNull Set<String> activeProfiles,
    boolean testContext
  ) {
    // Only the JAM lookup through the module's project decides whether the model applies; the
    // returned element is used just for its null check.
    SpringBootApplication bootApplication = JamService.getJamService(module.getProject()).getJamElement(SpringBootApplication.META.getJamKey(), psiClass);
    return bootApplication != null ? new SpringBootApplicationLocalAnnotationModel(psiClass, module, activeProfiles, testContext) : null;
  }
}
