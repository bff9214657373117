package com.intellij.spring.boot.application;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.module.Module;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiMethod;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Finds Spring Boot applications: classes with a main method that enable auto-configuration (directly, through a
 * meta-annotation such as @SpringBootApplication, or through another annotated class of the same file).
 */
public interface SpringBootApplicationService {
  static SpringBootApplicationService getInstance() {
    return ApplicationManager.getApplication().getService(SpringBootApplicationService.class);
  }

  boolean isSpringApplication(@NotNull PsiClass psiClass);

  /** The application classes of the module's production sources. */
  List<PsiClass> getSpringApplications(Module module);

  boolean hasMainMethod(PsiClass psiClass);

  /** Another class of the same file that carries the auto-configuration annotation; null when there is none. */
  @Nullable PsiClass findMainClassCandidate(@Nullable PsiClass psiClass);

  /** Whether running the class starts a Spring Boot application. */
  boolean isSpringBootApplicationRun(@NotNull PsiClass psiClass);

  /** Whether the method's class starts a Spring Boot application when run. */
  boolean hasSpringBootApplicationRun(@NotNull PsiMethod psiMethod);
}
