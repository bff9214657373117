package com.intellij.spring.security.mvc;

import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.Nullable;

/**
 * A URL rule of a Spring Security configuration: which request paths (and methods) it covers, and where it is written.
 */
public interface UrlMatcher {
  /**
   * Whether the rule covers the request path (e.g. {@code /owners/{ownerId}}); a null path is covered by no rule.
   */
  boolean accept(@Nullable String url);

  /**
   * Whether the rule covers a request with one of the methods; a rule limited to no method, or a request of any method
   * (none given), is covered.
   */
  boolean acceptMethod(String @Nullable ... methods);

  /**
   * The element that declares the rule (its pattern argument or attribute), or null.
   */
  @Nullable
  PsiElement getIdentifyingElement();
}
