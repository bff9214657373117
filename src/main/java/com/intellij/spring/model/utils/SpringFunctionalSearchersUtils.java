package com.intellij.spring.model.utils;

import com.intellij.patterns.uast.UCallExpressionPattern;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiReference;
import com.intellij.psi.search.LocalSearchScope;
import com.intellij.psi.search.SearchScope;
import com.intellij.psi.search.searches.MethodReferencesSearch;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.uast.UCallExpression;
import org.jetbrains.uast.UExpression;
import org.jetbrains.uast.UQualifiedReferenceExpression;
import org.jetbrains.uast.UastUtils;

/**
 * Finds the methods of the functional (builder and DSL) APIs of Spring libraries and the calls of
 * them in application code.
 */
public final class SpringFunctionalSearchersUtils {
  private SpringFunctionalSearchersUtils() {
  }

  /**
   * The first method of the name that the class has or inherits; null without a class or such a
   * method.
   */
  @Nullable
  public static PsiMethod findMethod(@NotNull String name, @Nullable PsiClass psiClass) {
    PsiMethod[] methods = findMethods(name, psiClass);
    return methods.length == 0 ? null : methods[0];
  }

  /**
   * The methods of the name that the class has or inherits; none without a class.
   */
  public static PsiMethod @NotNull [] findMethods(@NotNull String name, @Nullable PsiClass psiClass) {
    return psiClass == null ? PsiMethod.EMPTY_ARRAY : psiClass.findMethodsByName(name, true);
  }

  /**
   * The calls of the method in the scope, each once.
   */
  @NotNull
  public static Set<UCallExpression> findMethodCalls(@Nullable PsiMethod method, @NotNull SearchScope scope) {
    Set<UCallExpression> calls = new LinkedHashSet<>();
    if (method == null) return calls;
    for (PsiReference reference : MethodReferencesSearch.search(method, scope, true).findAll()) {
      UCallExpression call = UastUtils.findContaining(reference.getElement(), UCallExpression.class);
      if (call != null) calls.add(call);
    }
    return calls;
  }

  /**
   * The calls of the method in the local scope.
   */
  @NotNull
  public static Set<UCallExpression> findMethodCallsWithSearchService(@Nullable PsiMethod method, @NotNull LocalSearchScope scope) {
    return findMethodCalls(method, scope);
  }

  /**
   * The calls of any of the methods in the local scope, each once.
   */
  @NotNull
  public static Set<UCallExpression> findMethodsCalls(PsiMethod @Nullable [] methods, @NotNull LocalSearchScope scope) {
    Set<UCallExpression> calls = new LinkedHashSet<>();
    if (methods == null) return calls;
    for (PsiMethod method : methods) {
      calls.addAll(findMethodCalls(method, scope));
    }
    return calls;
  }

  /**
   * The calls of a chain of qualified calls ({@code a.b().c()}) that one of the patterns accepts, in
   * the order they are written.
   */
  @NotNull
  public static List<UCallExpression> collectCallExpressionsInChain(@Nullable UExpression chain, UCallExpressionPattern @NotNull [] patterns) {
    List<UCallExpression> calls = new ArrayList<>();
    collect(chain, patterns, calls);
    return calls;
  }

  private static void collect(@Nullable UExpression expression, UCallExpressionPattern @NotNull [] patterns, @NotNull List<UCallExpression> calls) {
    if (expression instanceof UQualifiedReferenceExpression qualified) {
      collect(qualified.getReceiver(), patterns, calls);
      collect(qualified.getSelector(), patterns, calls);
    }
    else if (expression instanceof UCallExpression call) {
      for (UCallExpressionPattern pattern : patterns) {
        if (pattern.accepts(call)) {
          calls.add(call);
          break;
        }
      }
    }
  }
}
