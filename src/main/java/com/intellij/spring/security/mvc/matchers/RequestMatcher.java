package com.intellij.spring.security.mvc.matchers;

import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.Nullable;

/**
 * A pattern given to {@code requestMatchers} or the MVC request matcher builder: matched as Spring MVC matches it.
 */
public class RequestMatcher extends MvcMatcher {
  public RequestMatcher(@Nullable String pattern, @Nullable PsiElement identifyingElement) {
    super(pattern, identifyingElement);
  }

}
