package com.intellij.spring.boot.cloud.gateway;

import com.intellij.patterns.PsiJavaPatterns;
import com.intellij.patterns.uast.UCallExpressionPattern;
import com.intellij.patterns.uast.UastPatterns;

/**
 * Names and patterns of Spring Cloud Gateway's route builder API.
 */
public final class SpringCloudGatewayConstants {
  public static final String PREDICATE_SPEC = "org.springframework.cloud.gateway.route.builder.PredicateSpec";

  /** The {@code method(...)} predicate of a route: the HTTP methods the route accepts. */
  public static final UCallExpressionPattern METHOD_NAME_PATTERN = UastPatterns.callExpression().withResolvedMethod(
    PsiJavaPatterns.psiMethod().withName("method").definedInClass(PsiJavaPatterns.psiClass().inheritorOf(false, PREDICATE_SPEC)), false);

  private SpringCloudGatewayConstants() {
  }
}
