/*
 * Finds URL mappings declared with Spring's Kotlin router DSLs: reactive and servlet flavours,
 * each in a plain and a coroutine variant. processKotlinDsl runs the reactive pass and then the
 * servlet pass, stopping as soon as one reports false. Each pass looks up its two DSL classes in
 * the module's libraries and skips all work when neither is found. Otherwise it hands each class
 * and its set of nest call sites to SpringMvcFunctionalUtil.processRouterPredicates. Nest call
 * sites are found by searching the context's local scope for calls to the DSL nest methods,
 * keeping only those that sit inside a lambda whose enclosing call matches a DSL method pattern.
 */
package com.intellij.spring.mvc.functional.utils;

import com.intellij.openapi.module.Module;
import com.intellij.patterns.uast.UCallExpressionPattern;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiMethod;
import com.intellij.spring.model.utils.SpringCommonUtils;
import com.intellij.spring.model.utils.SpringFunctionalSearchersUtils;
import com.intellij.spring.mvc.mapping.UrlMappingElement;
import com.intellij.util.Processor;

import java.util.HashSet;
import java.util.Set;
import java.util.stream.Stream;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.uast.UCallExpression;
import org.jetbrains.uast.ULambdaExpression;
import org.jetbrains.uast.UastUtils;

public final class SpringWebfluxKotlinDslUtil {

  /**
   * Returns false when the processor asked to stop. Because of the short-circuit &&, the servlet
   * pass does not run in that case.
   */
  public static boolean processKotlinDsl(
    @NotNull Processor<UrlMappingElement> processor,
    @NotNull FunctionalMvcProcessingContext context
  ) {
    return processReactiveKotlinDsl(processor, context) &&
           processServletKotlinDsl(processor, context);
  }

  private static boolean processReactiveKotlinDsl(
    @NotNull Processor<UrlMappingElement> processor,
    @NotNull FunctionalMvcProcessingContext context
  ) {

    PsiClass requestPredicatesClass = findRequestPredicatesDslClass(
      context.module,
      "org.springframework.web.reactive.function.server.RouterFunctionDsl");

    PsiClass requestCoPredicatesClass = findRequestPredicatesDslClass(
      context.module,
      "org.springframework.web.reactive.function.server.CoRouterFunctionDsl");

    // With no module, or neither DSL on the classpath, there is nothing to process, so the pass
    // reports true and lets processing continue.
    if (requestPredicatesClass == null && requestCoPredicatesClass == null) {
      return true;
    }

    // The plain DSL runs before the coroutine DSL, and the second call runs only if the first
    // returned true. When only one class was found, the other call still receives its nest call
    // set, with a null class.
    return SpringMvcFunctionalUtil.processRouterPredicates(
      processor,
      context,
      requestPredicatesClass,
      getReactiveKotlinDslNestCallExpressions(context)) &&
           SpringMvcFunctionalUtil.processRouterPredicates(
             processor,
             context,
             requestCoPredicatesClass,
             getCoroutineReactiveKotlinDslNestCallExpressions(context));
  }

  private static boolean processServletKotlinDsl(
    @NotNull Processor<UrlMappingElement> processor,
    @NotNull FunctionalMvcProcessingContext context
  ) {
    PsiClass requestPredicatesClass = findRequestPredicatesDslClass(
      context.module,
      "org.springframework.web.servlet.function.RouterFunctionDsl");

    PsiClass requestCoPredicatesClass = findRequestPredicatesDslClass(
      context.module,
      "org.springframework.web.servlet.function.CoRouterFunctionDsl");

    if (requestPredicatesClass == null && requestCoPredicatesClass == null) {
      return true;
    }

    return SpringMvcFunctionalUtil.processRouterPredicates(
      processor,
      context,
      requestPredicatesClass,
      getServletKotlinDslNestCallExpressions(context)) &&
           SpringMvcFunctionalUtil.processRouterPredicates(
             processor,
             context,
             requestCoPredicatesClass,
             getCoroutineServletKotlinDslNestCallExpressions(context));
  }

  /**
   * Concatenates the nest call sites of all four DSL variants. The four sets are built when
   * Stream.of's arguments are evaluated, so every search runs even if the caller reads only part
   * of the stream.
   */
  public static Stream<UCallExpression> getKotlinDslNestCallExpressions(
    @NotNull FunctionalMvcProcessingContext context
  ) {
    return Stream.of(
      getReactiveKotlinDslNestCallExpressions(context),
      getServletKotlinDslNestCallExpressions(context),
      getCoroutineReactiveKotlinDslNestCallExpressions(context),
      getCoroutineServletKotlinDslNestCallExpressions(context)
    ).flatMap(Set::stream);
  }

  @NotNull
  private static Set<UCallExpression> getReactiveKotlinDslNestCallExpressions(@NotNull FunctionalMvcProcessingContext context) {
    // Plain DSL variants are matched against ROUTER_DSL_METHOD_PATTERN, while the coroutine
    // variants below use COROUTER_DSL_METHOD_PATTERN.
    return getKotlinDslNestCallExpressions(
      context,
      SpringMvcFunctionalSearchers.findReactiveRouterFunctionDslNestMethods(context.module),
      SpringMvcFunctionalPatterns.ROUTER_DSL_METHOD_PATTERN);
  }

  @NotNull
  private static Set<UCallExpression> getServletKotlinDslNestCallExpressions(@NotNull FunctionalMvcProcessingContext context) {
    return getKotlinDslNestCallExpressions(
      context,
      SpringMvcFunctionalSearchers.findServletRouterFunctionDslNestMethods(context.module),
      SpringMvcFunctionalPatterns.ROUTER_DSL_METHOD_PATTERN);
  }

  @NotNull
  private static Set<UCallExpression> getCoroutineReactiveKotlinDslNestCallExpressions(@NotNull FunctionalMvcProcessingContext context) {
    return getKotlinDslNestCallExpressions(
      context,
      SpringMvcFunctionalSearchers.findReactiveCoRouterFunctionDslNestMethods(context.module),
      SpringMvcFunctionalPatterns.COROUTER_DSL_METHOD_PATTERN);
  }

  @NotNull
  private static Set<UCallExpression> getCoroutineServletKotlinDslNestCallExpressions(@NotNull FunctionalMvcProcessingContext context) {
    return getKotlinDslNestCallExpressions(
      context,
      SpringMvcFunctionalSearchers.findServletCoRouterFunctionDslNestMethods(context.module),
      SpringMvcFunctionalPatterns.COROUTER_DSL_METHOD_PATTERN);
  }

  @NotNull
  private static Set<UCallExpression> getKotlinDslNestCallExpressions(
    @NotNull FunctionalMvcProcessingContext context,
    PsiMethod[] nestMethods,
    UCallExpressionPattern dslMethodPattern
  ) {
    // Stays empty when there are no nest methods or when no call passes both checks.
    Set<UCallExpression> nestDefinitions = new HashSet<>();
    for (PsiMethod nestMethod : nestMethods) {
      for (UCallExpression uCallExpression : SpringFunctionalSearchersUtils.findMethodCallsWithSearchService(nestMethod, context.localSearchScope)) {
        // only nest calls made inside a lambda passed to a router DSL method count
        ULambdaExpression uLambdaExpression = UastUtils.getParentOfType(uCallExpression, ULambdaExpression.class);
        // A nest call outside any lambda cannot be inside a DSL block, so it is dropped.
        if (uLambdaExpression != null) {
          // The nearest call enclosing the nest call must itself be a DSL method. If an unrelated
          // call sits between them, the nest call is not collected.
          UCallExpression callExpression = UastUtils.getParentOfType(uCallExpression, UCallExpression.class);
          if (callExpression != null && dslMethodPattern.accepts((callExpression))) {
            nestDefinitions.add(uCallExpression);
          }
        }
      }
    }
    return nestDefinitions;
  }

  private static PsiClass findRequestPredicatesDslClass(
    @Nullable Module module,
    @NotNull String fqn
  ) {
    // A null module yields null, which the callers treat the same as the DSL class being absent.
    return module == null ? null : SpringCommonUtils.findLibraryClass(module, fqn);
  }
}
