/*
 * Locates Spring functional-routing elements for a module: library classes such as
 * RequestPredicates and RouterFunctions.Builder, the nest and path methods declared on them, and
 * the UAST calls to those methods inside a processing context. Each lookup picks the servlet or
 * reactive package from a boolean flag or from the context's reactive field. Method lookups are
 * cached per module through CachedValuesManager and dropped when the Java library modification
 * tracker changes. getExtendedDefinitionScope widens a route definition to the methods, field
 * initializers or called factories it returns or builds, so route searches can follow definitions
 * split across several places.
 */
package com.intellij.spring.mvc.functional.utils;

import com.intellij.java.library.JavaLibraryModificationTracker;
import com.intellij.openapi.module.Module;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiType;
import com.intellij.psi.search.LocalSearchScope;
import com.intellij.psi.search.searches.MethodReferencesSearch;
import com.intellij.psi.util.CachedValueProvider;
import com.intellij.psi.util.CachedValueProvider.Result;
import com.intellij.psi.util.CachedValuesManager;
import com.intellij.spring.model.beanRegistrar.KotlinDslRegistrarModelKt;
import com.intellij.spring.model.utils.SpringCommonUtils;
import com.intellij.spring.model.utils.SpringFunctionalSearchersUtils;
import com.intellij.util.SmartList;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.uast.UBlockExpression;
import org.jetbrains.uast.UCallExpression;
import org.jetbrains.uast.UCallableReferenceExpression;
import org.jetbrains.uast.UElement;
import org.jetbrains.uast.UExpression;
import org.jetbrains.uast.UField;
import org.jetbrains.uast.UMethod;
import org.jetbrains.uast.UReferenceExpression;
import org.jetbrains.uast.UResolvable;
import org.jetbrains.uast.UResolvableKt;
import org.jetbrains.uast.UReturnExpression;
import org.jetbrains.uast.visitor.AbstractUastVisitor;

import static com.intellij.java.library.JavaLibraryModificationTracker.getInstance;
import static com.intellij.spring.model.utils.SpringFunctionalSearchersUtils.findMethod;
import static com.intellij.spring.mvc.functional.utils.SpringMvcFunctionalUtil.getMethodCalls;
import static com.intellij.util.ObjectUtils.tryCast;
import static com.intellij.util.containers.ContainerUtil.addIfNotNull;
import static com.intellij.util.containers.ContainerUtil.filterIsInstance;
import static org.jetbrains.uast.UastContextKt.getUastParentOfType;
import static org.jetbrains.uast.UastContextKt.toUElement;
import static org.jetbrains.uast.UastContextKt.toUElementOfExpectedTypes;

public final class SpringMvcFunctionalSearchers {
  /**
   * Method names matched against the router DSL and builder APIs; each lookup pairs one of them
   * with a fully qualified class name.
   */
  public static final String NEST_METHOD_NAME = "nest";

  public static final String AND_NEST_METHOD_NAME = "andNest";

  public static final String ROUTE_METHOD_NAME = "route";

  public static final String COROUTE_METHOD_NAME = "coRoute";

  public static final String AND_ROUTE_METHOD_NAME = "andRoute";

  public static final String METHOD_METHOD_NAME = "method";

  public static final String PATH_METHOD_NAME = "path";

  public static final String ADD_METHOD_NAME = "add";

  public static final String AND_METHOD_NAME = "and";

  /**
   * Returns the first argument of a RequestPredicates.path(...) call found inside the expression's
   * own source. It yields null when the module has no such path method, when the expression has no
   * source PSI, or when no reference is found or it sits outside a call.
   */
  public static @Nullable UExpression findPathExpression(@NotNull UExpression expression, @NotNull Module module, boolean reactive) {
    PsiMethod requestPredicatesPathMethod = reactive ? findReactiveRequestPredicatesPathMethod(module) : findRequestPredicatesPathMethod(module);
    if (requestPredicatesPathMethod == null) {
      return null;
    }

    PsiElement sourcePsi = expression.getSourcePsi();
    if (sourcePsi == null) {
      return null;
    }

    // LocalSearchScope limits the search to the expression's PSI subtree, so path calls elsewhere
    // in the file are ignored; only the first reference the search yields is used.
    PsiReference psiReference = MethodReferencesSearch.search(requestPredicatesPathMethod, new LocalSearchScope(sourcePsi), true).findFirst();
    if (psiReference != null) {
      // The reference element is usually the method name, so walking up to the enclosing call is
      // needed to reach its arguments; for path("/api") the argument bound to parameter 0 is the
      // "/api" literal.
      UCallExpression pathCallExpression = getUastParentOfType(psiReference.getElement(), UCallExpression.class);
      if (pathCallExpression != null) {
        return pathCallExpression.getArgumentForParameter(0);
      }
    }

    return null;
  }

  /**
   * A null module returns null without any lookup; the flag chooses between the reactive and
   * servlet RequestPredicates classes.
   */
  public static PsiClass findRequestPredicatesClass(final @Nullable Module module, final boolean reactive) {
    if (module == null) return null;
    return reactive ? SpringCommonUtils.findLibraryClass(module,  "org.springframework.web.reactive.function.server.RequestPredicates") :
           SpringCommonUtils.findLibraryClass(module,  "org.springframework.web.servlet.function.RequestPredicates");
  }

  /**
   * Same lookup as the overload above, but the caller passes the fully qualified class name
   * directly.
   */
  public static PsiClass findRequestPredicatesClass(final @Nullable Module module, @NotNull String requestPredicatesClass) {
    return module == null ? null : SpringCommonUtils.findLibraryClass(module, requestPredicatesClass);
  }

  /**
   * The nested Builder interface is looked up by its dotted canonical name in either package.
   */
  public static PsiClass findRouterFunctionsBuilderClass(final @Nullable Module module, final boolean reactive) {
    if (module == null) return null;
    return reactive ? SpringCommonUtils.findLibraryClass(module,  "org.springframework.web.reactive.function.server.RouterFunctions.Builder") :
           SpringCommonUtils.findLibraryClass(module,  "org.springframework.web.servlet.function.RouterFunctions.Builder");
  }

  /**
   * The nest methods on the reactive RouterFunctionDsl are cached on the module and recomputed
   * only after the library modification tracker changes. Each of the four DSL lookups passes its
   * own provider lambda, so their cached arrays stay apart.
   */
  public static PsiMethod[] findReactiveRouterFunctionDslNestMethods(@NotNull Module module) {
    return CachedValuesManager.getManager(module.getProject()).getCachedValue(module, () ->
      CachedValueProvider.Result.createSingleDependency(SpringFunctionalSearchersUtils.findMethods(NEST_METHOD_NAME, SpringCommonUtils.findLibraryClass(module, "org.springframework.web.reactive.function.server.RouterFunctionDsl")),
                                                        JavaLibraryModificationTracker.getInstance(module.getProject())));
  }

  /**
   * Servlet counterpart of the reactive RouterFunctionDsl nest lookup, cached the same way.
   */
  public static PsiMethod[] findServletRouterFunctionDslNestMethods(@NotNull Module module) {
    return CachedValuesManager.getManager(module.getProject()).getCachedValue(module, () ->
      CachedValueProvider.Result.createSingleDependency(SpringFunctionalSearchersUtils.findMethods(NEST_METHOD_NAME, SpringCommonUtils.findLibraryClass(module, "org.springframework.web.servlet.function.RouterFunctionDsl")),
                                                        JavaLibraryModificationTracker.getInstance(module.getProject())));
  }

  /**
   * Nest methods of the reactive CoRouterFunctionDsl, with the same caching and invalidation.
   */
  public static PsiMethod[] findReactiveCoRouterFunctionDslNestMethods(@NotNull Module module) {
    return CachedValuesManager.getManager(module.getProject()).getCachedValue(module, () ->
      CachedValueProvider.Result.createSingleDependency(SpringFunctionalSearchersUtils.findMethods(NEST_METHOD_NAME, SpringCommonUtils.findLibraryClass(module, "org.springframework.web.reactive.function.server.CoRouterFunctionDsl")),
                                                        JavaLibraryModificationTracker.getInstance(module.getProject())));
  }

  /**
   * Nest methods of the servlet CoRouterFunctionDsl, with the same caching and invalidation.
   */
  public static PsiMethod[] findServletCoRouterFunctionDslNestMethods(@NotNull Module module) {
    return CachedValuesManager.getManager(module.getProject()).getCachedValue(module, () ->
      CachedValueProvider.Result.createSingleDependency(SpringFunctionalSearchersUtils.findMethods(NEST_METHOD_NAME, SpringCommonUtils.findLibraryClass(module, "org.springframework.web.servlet.function.CoRouterFunctionDsl")),
                                                        JavaLibraryModificationTracker.getInstance(module.getProject())));
  }

  /**
   * Cached path method of the servlet RequestPredicates; it can be null when the class or method
   * is not found, and findPathExpression then stops early.
   */
  private static @Nullable PsiMethod findRequestPredicatesPathMethod(@NotNull Module module) {
    return CachedValuesManager.getManager(module.getProject()).getCachedValue(module, () ->
      Result.createSingleDependency(
        findMethod(PATH_METHOD_NAME, findRequestPredicatesClass(module, false)),
        getInstance(module.getProject()))
    );
  }

  /**
   * Reactive counterpart of the cached path lookup, used when findPathExpression is called with
   * reactive set to true.
   */
  private static @Nullable PsiMethod findReactiveRequestPredicatesPathMethod(@NotNull Module module) {
    return CachedValuesManager.getManager(module.getProject()).getCachedValue(module, () ->
      Result.createSingleDependency(
        findMethod(PATH_METHOD_NAME, findRequestPredicatesClass(module, true)),
        getInstance(module.getProject()))
    );
  }

  /**
   * For a method with a block body, only its top-level return statements are examined; returns
   * nested in branches or loops are not. A returned reference to a method adds that method's
   * source, a final field adds its initializer, and a returned call adds the method it resolves
   * to. For example, returning a final field set to route(...) adds that route(...) expression. A
   * method whose body is not a block yields an empty set.
   */
  public static @NotNull Collection<PsiElement> getExtendedDefinitionScope(@NotNull PsiElement definitionScope) {
    UMethod uMethod = toUElementOfExpectedTypes(definitionScope, UMethod.class);
    if (uMethod != null) {
      Collection<PsiElement> scopes = new HashSet<>();

      UExpression uBody = uMethod.getUastBody();
      // Returning the empty set here skips the call-expression branch below, because the element
      // was already recognised as a method.
      if (!(uBody instanceof UBlockExpression)) return Collections.emptySet();
      List<UReturnExpression> expressions = filterIsInstance(((UBlockExpression)uBody).getExpressions(), UReturnExpression.class);

      for (UReturnExpression uReturnExpression : expressions) {
        UExpression returnValue = uReturnExpression.getReturnExpression();
        if (returnValue == null) continue;

        if (returnValue instanceof UReferenceExpression referenceExpression) {
          UElement uElement = UResolvableKt.resolveToUElement(referenceExpression);
          if (uElement instanceof UMethod) {
            addIfNotNull(scopes, uElement.getSourcePsi());
          }
          else {
            UField uField = tryCast(uElement, UField.class);
            // Only final fields are followed, since only then is the initializer the value being
            // returned.
            if (uField != null && uField.isFinal()) {
              UExpression uastInitializer = uField.getUastInitializer();
              if (uastInitializer != null) addIfNotNull(scopes, uastInitializer.getSourcePsi());
            }
          }
        }
        else if (returnValue instanceof UCallExpression) {
          addIfNotNull(scopes, ((UCallExpression)returnValue).resolve());
        }
      }

      return scopes;
    }

    // When the scope is not a method but converts to a call expression, the nested
    // RouterFunction-producing calls inside it become the extended scope; any other element gives
    // an empty set.
    UElement uElement = toUElement(definitionScope, UCallExpression.class);
    if (uElement instanceof UCallExpression uCallExpression) {
      return getFactoryMethodCalls(uCallExpression);
    }

    return Collections.emptySet();
  }

  // Collects the resolved targets of nested calls and callable references that produce a RouterFunction
  private static @NotNull Collection<PsiElement> getFactoryMethodCalls(UCallExpression uCallExpression) {
    SmartList<PsiElement> result = new SmartList<>();
    uCallExpression.accept(new AbstractUastVisitor() {
      @Override
      public boolean visitCallExpression(@NotNull UCallExpression node) {
        // A call's declared return type decides whether its resolved target is collected.
        PsiType type = node.getReturnType();
        return processType(node, type);
      }

      @Override
      public boolean visitCallableReferenceExpression(@NotNull UCallableReferenceExpression node) {
        // For a callable reference such as this::userRoutes, the corrected return type from
        // KotlinDslRegistrarModelKt is checked instead of the reference's own type; a reference
        // without a type is skipped and the visit goes on.
        PsiType expressionType = node.getExpressionType();
        if (expressionType != null) {
          PsiType type = KotlinDslRegistrarModelKt.getCorrectedReturnType(expressionType);
          return processType(node, type);
        }
        return false;
      }

      // Returning true records a target and tells the visitor not to descend into that node's
      // children; returning false lets traversal continue into nested calls.
      private boolean processType(@NotNull UResolvable node, PsiType type) {
        if (type == null) return false;
        // The prefix test accepts generic forms such as RouterFunction<ServerResponse> and also
        // any canonical name that extends the prefix, such as RouterFunctions.Builder.
        String text = type.getCanonicalText();
        if (text.startsWith("org.springframework.web.servlet.function.RouterFunction") ||
            text.startsWith("org.springframework.web.reactive.function.server.RouterFunction")) {
          // A matching node that does not resolve is not recorded, and its children are still
          // visited.
          final @Nullable PsiElement psiElement = node.resolve();
          if (psiElement != null) {
            result.add(psiElement);
            return true;
          }
        }
        return false;
      }
    });

    return result;
  }

  /**
   * Gathers static RouterFunctions.nest, instance RouterFunction.andNest and Builder.nest calls
   * for the chosen stack. The HashSet merges calls that more than one lookup returns.
   */
  static @NotNull Set<UCallExpression> findRouterFunctionsNestExpressions(@NotNull FunctionalMvcProcessingContext sc) {
    Set<UCallExpression> nestCalls = new HashSet<>();
    if (sc.reactive) {
      nestCalls.addAll(getMethodCalls("org.springframework.web.reactive.function.server.RouterFunctions", NEST_METHOD_NAME,  sc));
      nestCalls.addAll(getMethodCalls("org.springframework.web.reactive.function.server.RouterFunction"  , AND_NEST_METHOD_NAME, sc));
      nestCalls.addAll(getMethodCalls("org.springframework.web.reactive.function.server.RouterFunctions.Builder", NEST_METHOD_NAME,  sc));
    } else {
      nestCalls.addAll(getMethodCalls("org.springframework.web.servlet.function.RouterFunctions", NEST_METHOD_NAME,  sc));
      nestCalls.addAll(getMethodCalls("org.springframework.web.servlet.function.RouterFunction",   AND_NEST_METHOD_NAME, sc));
      nestCalls.addAll(getMethodCalls("org.springframework.web.servlet.function.RouterFunctions.Builder", NEST_METHOD_NAME, sc));
    }
    // SpringdocRouteBuilder nest calls are added whatever the reactive flag says.
    nestCalls.addAll(getMethodCalls("org.springdoc.webflux.core.fn.SpringdocRouteBuilder", NEST_METHOD_NAME,  sc));

    return nestCalls;
  }

  /**
   * Only Builder.nest calls, without the static nest or andNest forms that
   * findRouterFunctionsNestExpressions also gathers.
   */
  static @NotNull Set<UCallExpression> findRouterFunctionsBuilderNestExpressions(@NotNull FunctionalMvcProcessingContext sc) {
    return sc.reactive ?
           getMethodCalls("org.springframework.web.reactive.function.server.RouterFunctions.Builder", NEST_METHOD_NAME, sc) :
           getMethodCalls("org.springframework.web.servlet.function.RouterFunctions.Builder",          NEST_METHOD_NAME, sc);
  }

  /**
   * Builder.path calls for the stack chosen by the context's reactive field.
   */
  static @NotNull Set<UCallExpression> findRouterFunctionsBuilderPathExpressions(@NotNull FunctionalMvcProcessingContext sc) {
    return sc.reactive ?
           getMethodCalls("org.springframework.web.reactive.function.server.RouterFunctions.Builder", PATH_METHOD_NAME, sc) :
           getMethodCalls("org.springframework.web.servlet.function.RouterFunctions.Builder",          PATH_METHOD_NAME, sc);
  }

  /**
   * A null module returns null; otherwise the springdoc route builder class is looked up on the
   * module's libraries.
   */
  public static PsiClass findSpringdocRouterBuilderClass(final @Nullable Module module) {
    return module == null ? null : SpringCommonUtils.findLibraryClass(module, "org.springdoc.webflux.core.fn.SpringdocRouteBuilder");
  }

  /**
   * Unlike the RouterFunctions lookups, this one ignores the context's reactive field.
   */
  static @NotNull Set<UCallExpression> findSpringdocRouterBuilderNestExpressions(@NotNull FunctionalMvcProcessingContext sc) {
    // Looks up nest on SpringdocRouteBuilder, like the path variant below.
    return getMethodCalls("org.springdoc.webflux.core.fn.SpringdocRouteBuilder", NEST_METHOD_NAME, sc);
  }

  /**
   * Path calls on SpringdocRouteBuilder, also found whatever the context's reactive field says.
   */
  static @NotNull Set<UCallExpression> findSpringdocRouterBuilderPathExpressions(@NotNull FunctionalMvcProcessingContext sc) {
    return getMethodCalls("org.springdoc.webflux.core.fn.SpringdocRouteBuilder", PATH_METHOD_NAME, sc);
  }
}
