package com.intellij.spring.properties;

import com.intellij.openapi.util.Pair;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiLanguageInjectionHost;

import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.Nullable;

/**
 * Where property placeholders ({@code ${...}}) are written in Java code, and how to find the
 * string literal that holds one.
 */
public final class PropertiesUtil {
  /**
   * Annotations whose attributes Spring resolves placeholders in: each pair holds annotation
   * names and the attribute names that take placeholders in all of them.
   */
  public static final List<Pair<List<String>, Set<String>>> ANNOTATIONS_TO_ATTRIBUTES_WITH_$ = List.of(
    Pair.create(List.of("org.springframework.beans.factory.annotation.Value"),
                Set.of("value")),
    Pair.create(List.of("org.springframework.context.annotation.PropertySource"),
                Set.of("value", "name")),
    Pair.create(List.of("org.springframework.context.annotation.ImportResource"),
                Set.of("value", "locations")),
    Pair.create(List.of("org.springframework.test.context.TestPropertySource"),
                Set.of("value", "locations", "properties")),
    Pair.create(List.of("org.springframework.scheduling.annotation.Scheduled"),
                Set.of("cron", "zone", "fixedDelayString", "fixedRateString", "initialDelayString")),
    Pair.create(List.of("org.springframework.web.bind.annotation.RequestMapping",
                        "org.springframework.web.bind.annotation.GetMapping",
                        "org.springframework.web.bind.annotation.PostMapping",
                        "org.springframework.web.bind.annotation.PutMapping",
                        "org.springframework.web.bind.annotation.DeleteMapping",
                        "org.springframework.web.bind.annotation.PatchMapping"),
                Set.of("value", "path"))
  );

  private PropertiesUtil() {
  }

  /**
   * The injection host that is the element or one of its parents, at most {@code maxLevels} levels
   * up; the search stops at the file.
   */
  @Nullable
  public static PsiLanguageInjectionHost findParentPsiLanguageInjectionHost(@Nullable PsiElement element, int maxLevels) {
    PsiElement current = element;
    for (int level = 0; level <= maxLevels && current != null && !(current instanceof PsiFile); level++) {
      if (current instanceof PsiLanguageInjectionHost host) {
        return host;
      }
      current = current.getParent();
    }
    return null;
  }
}
