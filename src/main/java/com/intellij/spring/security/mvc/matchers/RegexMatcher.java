package com.intellij.spring.security.mvc.matchers;

import com.intellij.psi.PsiElement;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A regular expression that the whole path must match ({@code regexMatchers}, {@code RegexRequestMatcher}); an invalid
 * expression matches nothing.
 */
public class RegexMatcher extends SpringSecurityUrlMatcher {
  public RegexMatcher(@Nullable String pattern, @Nullable PsiElement identifyingElement) {
    super(pattern, identifyingElement);
  }

  @Override
  protected boolean matches(@NotNull String pattern, @NotNull String path) {
    try {
      return Pattern.compile(pattern).matcher(path).matches();
    }
    catch (PatternSyntaxException e) {
      return false;
    }
  }
}
