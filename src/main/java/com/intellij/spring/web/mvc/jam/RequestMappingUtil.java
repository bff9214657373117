package com.intellij.spring.web.mvc.jam;

import com.intellij.jam.JamService;
import com.intellij.psi.PsiClass;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Helpers over the request mappings of controllers.
 */
public final class RequestMappingUtil {
  private RequestMappingUtil() {
  }

  /**
   * The class-level {@code @RequestMapping} of the class, or null.
   */
  @Nullable
  public static RequestMapping<PsiClass> getClassLevelMapping(@NotNull PsiClass psiClass) {
    return JamService.getJamService(psiClass.getProject()).getJamElement(RequestMapping.CLASS_JAM_KEY, psiClass);
  }
}
