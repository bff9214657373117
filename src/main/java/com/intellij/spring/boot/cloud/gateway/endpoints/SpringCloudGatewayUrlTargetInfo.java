package com.intellij.spring.boot.cloud.gateway.endpoints;

import com.intellij.microservices.url.Authority;
import com.intellij.microservices.url.UrlPath;
import com.intellij.psi.PsiElement;

import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * One URL that a Spring Cloud Gateway route serves: the path written in its {@code path(...)} predicate, the HTTP
 * methods its {@code method(...)} predicates allow (none: any), the authorities it is reached at, and the argument that
 * declares it.
 */
public final class SpringCloudGatewayUrlTargetInfo {
  @NotNull private final String myPathText;
  @NotNull private final UrlPath myPath;
  @Nullable private final PsiElement mySource;
  @NotNull private final Set<String> myMethods;
  @NotNull private final List<Authority> myAuthorities;

  private SpringCloudGatewayUrlTargetInfo(@NotNull String pathText, @Nullable PsiElement source, @NotNull Set<String> methods,
                                          @NotNull List<Authority> authorities) {
    myPathText = pathText;
    myPath = UrlPath.fromExactString(pathText.startsWith("/") ? pathText.substring(1) : pathText);
    mySource = source;
    myMethods = Set.copyOf(methods);
    myAuthorities = List.copyOf(authorities);
  }

  @NotNull
  public static SpringCloudGatewayUrlTargetInfo create(@NotNull String urlPath, @Nullable PsiElement source, @NotNull Set<String> methods,
                                                       @NotNull List<Authority> authorities) {
    return new SpringCloudGatewayUrlTargetInfo(urlPath, source, methods, authorities);
  }

  /** The path as written in the route, e.g. {@code /api/**}. */
  @NotNull
  public String getPathText() {
    return myPathText;
  }

  /** The path's segments. */
  @NotNull
  public UrlPath getPath() {
    return myPath;
  }

  /** The HTTP methods the route allows; empty when it does not restrict them. */
  @NotNull
  public Set<String> getMethods() {
    return myMethods;
  }

  @NotNull
  public List<Authority> getAuthorities() {
    return myAuthorities;
  }

  /** The argument of the {@code path(...)} call that declares the path. */
  @Nullable
  public PsiElement getSource() {
    return mySource;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof SpringCloudGatewayUrlTargetInfo other && myPathText.equals(other.myPathText) &&
           Objects.equals(mySource, other.mySource) && myMethods.equals(other.myMethods) && myAuthorities.equals(other.myAuthorities);
  }

  @Override
  public int hashCode() {
    return Objects.hash(myPathText, mySource, myMethods);
  }

  @Override
  public String toString() {
    return (myMethods.isEmpty() ? "" : String.join("|", myMethods) + " ") + myPathText;
  }
}
