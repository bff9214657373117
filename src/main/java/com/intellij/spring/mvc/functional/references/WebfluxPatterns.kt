package com.intellij.spring.mvc.functional.references

import com.intellij.patterns.PsiJavaPatterns
import com.intellij.patterns.StandardPatterns
import com.intellij.patterns.uast.UCallExpressionPattern
import com.intellij.patterns.uast.callExpression

/**
 * Calls of the route predicates and builder methods of functional routing whose string arguments are URL paths, e.g.
 * `GET("/owners")`, `path("/api")`, `route().GET("/x", handler)`.
 */
val webfluxMethodCallPattern: UCallExpressionPattern = callExpression().withResolvedMethod(
  PsiJavaPatterns.psiMethod()
    .withName(StandardPatterns.string().oneOf("GET", "HEAD", "POST", "PUT", "PATCH", "DELETE", "OPTIONS", "path", "nest", "resources"))
    .definedInClass(PsiJavaPatterns.psiClass().withQualifiedName(StandardPatterns.string().oneOf(SpringMvcRouterPredicates.predicateClasses))),
  false)

/** The `path(...)` predicates, whose argument is a whole URL path. */
val webfluxPathCallPattern: UCallExpressionPattern = callExpression().withResolvedMethod(
  PsiJavaPatterns.psiMethod().withName("path")
    .definedInClass(PsiJavaPatterns.psiClass().withQualifiedName(StandardPatterns.string().oneOf(SpringMvcRouterPredicates.predicateClasses))),
  false)
