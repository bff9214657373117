package com.intellij.spring.security.mvc.matchers;

import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A pattern matched the way Spring MVC matches request mappings ({@code mvcMatchers}, {@code MvcRequestMatcher}): as an
 * Ant pattern that also covers the path with a trailing slash.
 */
public class MvcMatcher extends SpringSecurityUrlMatcher {
  public MvcMatcher(@Nullable String pattern, @Nullable PsiElement identifyingElement) {
    super(pattern, identifyingElement);
  }

  @Override
  protected boolean matches(@NotNull String pattern, @NotNull String path) {
    if (AntMatcher.antMatch(pattern, path)) return true;
    return !pattern.endsWith("/") && AntMatcher.antMatch(pattern + "/", path);
  }
}
