package com.intellij.spring.boot.application;

import com.intellij.openapi.module.Module;
import com.intellij.psi.PsiClass;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Shortcuts to the application service for callers that only ask whether a class is a Spring Boot application.
 */
public final class SpringBootApplicationUtil {
  private SpringBootApplicationUtil() {
  }

  public static boolean isSpringApplication(@Nullable PsiClass psiClass) {
    return psiClass != null && SpringBootApplicationService.getInstance().isSpringApplication(psiClass);
  }

  public static @NotNull List<PsiClass> getSpringApplications(@NotNull Module module) {
    return SpringBootApplicationService.getInstance().getSpringApplications(module);
  }
}
