/*
 * Base for URL rules. It holds the pattern string, the declaring element and an optional HTTP
 * method, and leaves path matching to subclasses through matches. accept filters out nulls before
 * delegating. acceptMethod compares methods case-insensitively. The method is set after
 * construction, so until setRequestMethod is called the rule accepts any method.
 */
package com.intellij.spring.security.mvc.matchers;

import com.intellij.psi.PsiElement;
import com.intellij.spring.security.mvc.UrlMatcher;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A URL rule given by a pattern string (e.g. the argument of {@code requestMatchers("/admin/**")}) and optionally an
 * HTTP method; subclasses say how the pattern matches a path.
 */
public abstract class SpringSecurityUrlMatcher implements UrlMatcher {
  private final @Nullable String myPattern;
  private final @Nullable PsiElement myIdentifyingElement;
  /**
   * Unlike the other fields this one can change; null means the rule is not limited to a method.
   */
  private @Nullable String myRequestMethod;

  protected SpringSecurityUrlMatcher(@Nullable String pattern, @Nullable PsiElement identifyingElement) {
    myPattern = pattern;
    myIdentifyingElement = identifyingElement;
  }

  @Nullable
  public String getPattern() {
    return myPattern;
  }

  @Nullable
  public String getRequestMethod() {
    return myRequestMethod;
  }

  public void setRequestMethod(@Nullable String requestMethod) {
    myRequestMethod = requestMethod;
  }

  @Override
  public @Nullable PsiElement getIdentifyingElement() {
    return myIdentifyingElement;
  }

  @Override
  public boolean accept(@Nullable String url) {
    // A rule without a pattern covers no path, and subclasses never receive null in matches.
    return myPattern != null && url != null && matches(myPattern, url);
  }

  /**
   * Whether the pattern matches the path.
   */
  protected abstract boolean matches(@NotNull String pattern, @NotNull String path);

  @Override
  public boolean acceptMethod(String @Nullable ... methods) {
    if (myRequestMethod == null || methods == null || methods.length == 0) return true;
    for (String method : methods) {
      // A null entry counts as any method. For example, a rule with "GET" given ("post", "get")
      // accepts on the second entry.
      if (method == null || myRequestMethod.equalsIgnoreCase(method)) return true;
    }
    return false;
  }

  @Override
  public String toString() {
    return getClass().getSimpleName() + "(" + myPattern + (myRequestMethod == null ? "" : ", " + myRequestMethod) + ")";
  }
}
