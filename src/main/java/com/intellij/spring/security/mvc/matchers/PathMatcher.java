package com.intellij.spring.security.mvc.matchers;

import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A path pattern of the reactive stack ({@code pathMatchers}, {@code PathPatternParserServerWebExchangeMatcher}): Ant
 * syntax, where {@code {*name}} captures the rest of the path like {@code **}.
 */
public class PathMatcher extends SpringSecurityUrlMatcher {
  public PathMatcher(@Nullable String pattern, @Nullable PsiElement identifyingElement) {
    super(pattern, identifyingElement);
  }

  @Override
  protected boolean matches(@NotNull String pattern, @NotNull String path) {
    return AntMatcher.antMatch(pattern.replaceAll("\\{\\*[^}]*}", "**"), path);
  }
}
