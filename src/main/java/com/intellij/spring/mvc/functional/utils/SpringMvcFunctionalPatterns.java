/*
 * Holds shared matchers for Spring functional routing code. The class patterns pick router types
 * by fully qualified name, covering the servlet and reactive stacks and the springdoc route
 * builder. The call patterns build on those class patterns: they match a call when the method it
 * resolves to has the given name and is declared in a matching class. Each class pattern sits
 * above the call patterns that read it, because interface fields initialize in textual order.
 */
package com.intellij.spring.mvc.functional.utils;

import com.intellij.patterns.PsiClassPattern;
import com.intellij.patterns.PsiJavaPatterns;
import com.intellij.patterns.StandardPatterns;
import com.intellij.patterns.uast.UCallExpressionPattern;
import com.intellij.patterns.uast.UastPatterns;

public interface SpringMvcFunctionalPatterns {
  /**
   * The springdoc builder appears in all three class sets, so a routing method declared there
   * satisfies every call pattern built on them.
   */
  PsiClassPattern ROUTER_FUNCTION_CLASS_PATTERN =
    PsiJavaPatterns.psiClass().withQualifiedName(StandardPatterns.string().oneOf(
      "org.springframework.web.servlet.function.RouterFunction",
      "org.springframework.web.reactive.function.server.RouterFunction",
      "org.springdoc.webflux.core.fn.SpringdocRouteBuilder"
    ));

  PsiClassPattern ROUTER_FUNCTIONS_CLASS_PATTERN =
    PsiJavaPatterns.psiClass().withQualifiedName(StandardPatterns.string().oneOf(
      "org.springframework.web.servlet.function.RouterFunctions",
      "org.springframework.web.reactive.function.server.RouterFunctions",
      "org.springdoc.webflux.core.fn.SpringdocRouteBuilder"
    ));

  PsiClassPattern ROUTER_FUNCTIONS_BUILDER_CLASS_PATTERN =
    PsiJavaPatterns.psiClass().withQualifiedName(StandardPatterns.string().oneOf(
      "org.springframework.web.servlet.function.RouterFunctions.Builder",
      "org.springframework.web.reactive.function.server.RouterFunctions.Builder",
      "org.springdoc.webflux.core.fn.SpringdocRouteBuilder"
    ));

  /**
   * Matches by method name alone, with no resolution, so any call named coRouter matches whatever
   * class declares it.
   */
  UCallExpressionPattern COROUTER_DSL_METHOD_PATTERN = UastPatterns.callExpression().withMethodName("coRouter");
  /**
   * Like the coRouter pattern, this checks only the name, so any router call matches.
   */
  UCallExpressionPattern ROUTER_DSL_METHOD_PATTERN = UastPatterns.callExpression().withMethodName("router");

  /**
   * Covers the static nest on the RouterFunctions classes, not the builder's nest.
   */
  UCallExpressionPattern NEST_METHOD_PATTERN =
    UastPatterns.callExpression().withResolvedMethod(PsiJavaPatterns.psiMethod().withName("nest").definedInClass(ROUTER_FUNCTIONS_CLASS_PATTERN), false);
  UCallExpressionPattern NEST_BUILDER_METHOD_PATTERN =
    UastPatterns.callExpression().withResolvedMethod(PsiJavaPatterns.psiMethod().withName("nest").definedInClass(ROUTER_FUNCTIONS_BUILDER_CLASS_PATTERN), false);

  /**
   * Built from the same name and class pattern as NEST_BUILDER_METHOD_PATTERN, so it matches the
   * same calls.
   */
  UCallExpressionPattern NEST_METHOD_IN_BUILDER_PATTERN =
    UastPatterns.callExpression().withResolvedMethod(PsiJavaPatterns
                                                       .psiMethod()
                                                       .withName("nest")
                                                       .definedInClass(ROUTER_FUNCTIONS_BUILDER_CLASS_PATTERN), false);

  UCallExpressionPattern AND_NEST_METHOD_PATTERN =
    UastPatterns.callExpression().withResolvedMethod(PsiJavaPatterns.psiMethod().withName("andNest").definedInClass(ROUTER_FUNCTION_CLASS_PATTERN), false);

  /**
   * Accepts any parameter count, so a two-argument path call matches both this and
   * ROUTER_AGGREGATED_PATH_METHOD_PATTERN.
   */
  UCallExpressionPattern PATH_METHOD_PATTERN =
    UastPatterns.callExpression().withResolvedMethod(
      PsiJavaPatterns.psiMethod()
                     .withName("path")
                     .definedInClass(ROUTER_FUNCTIONS_BUILDER_CLASS_PATTERN), false);

  /**
   * Only a two-parameter path overload matches, for example path("/api", builder -> ...);
   * path("/api") alone does not.
   */
  UCallExpressionPattern ROUTER_AGGREGATED_PATH_METHOD_PATTERN =
    UastPatterns.callExpression().withResolvedMethod(
      PsiJavaPatterns.psiMethod()
                     .withName("path")
                     .withParameterCount(2)
                     .definedInClass(ROUTER_FUNCTIONS_BUILDER_CLASS_PATTERN), false);

  UCallExpressionPattern ROUTE_METHOD_PATTERN =
    UastPatterns.callExpression().withResolvedMethod(PsiJavaPatterns.psiMethod().withName("route").definedInClass(ROUTER_FUNCTIONS_CLASS_PATTERN), false);

  UCallExpressionPattern AND_ROUTE_METHOD_PATTERN =
    UastPatterns.callExpression().withResolvedMethod(PsiJavaPatterns.psiMethod().withName("andRoute").definedInClass(ROUTER_FUNCTION_CLASS_PATTERN), false);

  /**
   * The union of the RouterFunction and RouterFunctions sets; the Builder classes are left out.
   */
  PsiClassPattern ROUTER_CLASSES_PATTERN = PsiJavaPatterns
    .psiClass().withQualifiedName(StandardPatterns.string().oneOf(
      "org.springframework.web.servlet.function.RouterFunction",
      "org.springframework.web.reactive.function.server.RouterFunction",
      "org.springframework.web.servlet.function.RouterFunctions",
      "org.springframework.web.reactive.function.server.RouterFunctions",
      "org.springdoc.webflux.core.fn.SpringdocRouteBuilder"
    ));

  /**
   * Matches the and method on RouterFunction types, which takes part in the same chains as
   * andRoute and andNest.
   */
  UCallExpressionPattern AND_METHOD_PATTERN =
    UastPatterns.callExpression().withResolvedMethod(PsiJavaPatterns.psiMethod().withName("and").definedInClass(ROUTER_FUNCTION_CLASS_PATTERN), false);
}
