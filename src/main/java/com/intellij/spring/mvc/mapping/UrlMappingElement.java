package com.intellij.spring.mvc.mapping;

import com.intellij.psi.PsiElement;
import com.intellij.spring.web.mvc.jam.RequestMethod;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * One URL that a Spring web application serves: a request mapping of a controller method, or a route of a functional
 * router.
 */
public interface UrlMappingElement {
  /**
   * The URL path as the mapping writes it, joined with its prefixes (e.g. {@code /owners/{ownerId}}); null when it
   * cannot be computed.
   */
  @Nullable
  String getURL();

  /**
   * The HTTP methods the mapping is limited to; empty when it accepts any method.
   */
  RequestMethod @NotNull [] getMethod();

  /**
   * Where the mapping is declared (e.g. the handler method).
   */
  @Nullable
  PsiElement getNavigationTarget();

  /**
   * The mapping's path as shown to the user: it starts with {@code /} and has no doubled or trailing slash (the root is
   * {@code /}); null when the mapping has no URL.
   */
  @Nullable
  static String getPathPresentation(@NotNull UrlMappingElement element) {
    String url = element.getURL();
    if (url == null) return null;
    String path = ("/" + url.trim()).replaceAll("/{2,}", "/");
    if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
    return path;
  }
}
