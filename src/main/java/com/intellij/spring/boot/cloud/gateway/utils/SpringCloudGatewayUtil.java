/*
 * Finds Spring Cloud Gateway route-locator beans in a module's Spring models and extracts the URL
 * paths their route definitions declare. getRouteLocators caches the bean search per module and
 * refreshes it when project roots or UAST change. getRouteLocatorPaths searches only inside one
 * bean's definition for calls to the PredicateSpec path method, which is looked up once and cached
 * until libraries change. Each argument of such a call that evaluates to a string becomes a target
 * info carrying the module's URL authorities and the HTTP methods gathered from matching calls in
 * the same fluent chain.
 */
package com.intellij.spring.boot.cloud.gateway.utils;

import com.intellij.codeInsight.JavaLibraryModificationTracker;
import com.intellij.jam.JavaLibraryUtils;
import com.intellij.microservices.url.Authority;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ProjectRootManager;
import com.intellij.patterns.uast.UCallExpressionPattern;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.search.LocalSearchScope;
import com.intellij.psi.util.CachedValueProvider;
import com.intellij.psi.util.CachedValuesManager;
import com.intellij.spring.SpringManager;
import com.intellij.spring.boot.cloud.gateway.SpringCloudGatewayConstants;
import com.intellij.spring.boot.cloud.gateway.endpoints.SpringCloudGatewayUrlTargetInfo;
import com.intellij.spring.contexts.model.SpringModel;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.SpringModelSearchParameters;
import com.intellij.spring.model.utils.SpringCommonUtils;
import com.intellij.spring.model.utils.SpringFunctionalSearchersUtils;
import com.intellij.spring.model.utils.SpringModelSearchers;
import com.intellij.spring.mvc.utils.SpringMvcUrlUtils;
import com.intellij.uast.UastModificationTracker;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.uast.UCallExpression;
import org.jetbrains.uast.UExpression;
import org.jetbrains.uast.UQualifiedReferenceExpression;
import org.jetbrains.uast.UReferenceExpression;
import org.jetbrains.uast.UastUtils;

public final class SpringCloudGatewayUtil {

  /**
   * Detection relies only on the RouteLocator class being resolvable from the project's libraries;
   * the module overload below checks the same class within the module's scope.
   */
  public static boolean hasSpringCloudGatewayLibrary(@NotNull Project project) {
    return JavaLibraryUtils.hasLibraryClass(project, "org.springframework.cloud.gateway.route.RouteLocator");
  }

  public static boolean hasSpringCloudGatewayLibrary(@NotNull Module module) {
    return JavaLibraryUtils.hasLibraryClass(module, "org.springframework.cloud.gateway.route.RouteLocator");
  }

  /**
   * The cached set is rebuilt after any project root or UAST change, so callers may see a new set
   * instance over time.
   */
  public static Set<SpringBeanPointer<?>> getRouteLocators(@NotNull Module module) {
    return CachedValuesManager.getManager(module.getProject()).getCachedValue(module, () -> {
      return CachedValueProvider.Result.create(getRouteLocatorBeans(module), ProjectRootManager.getInstance(module.getProject()), UastModificationTracker.getInstance(module.getProject()));
    });
  }
  
  /**
   * Uncached variant that searches every Spring model the module has.
   */
  public static Set<SpringBeanPointer<?>> getRouteLocatorBeans(@NotNull Module module) {
    return getRouteLocatorBeans(module, SpringManager.getInstance(module.getProject()).getAllModels(module));
  }

  private static Set<SpringBeanPointer<?>> getRouteLocatorBeans(@NotNull Module module, @NotNull Collection<SpringModel> models) {
    return getRouteLocatorBeans(module, models, "org.springframework.cloud.gateway.route.RouteLocator");
  }

  /**
   * Class names that do not resolve to a library class in the module are skipped, so if none
   * resolve the result is empty. Beans of each class and of its inheritors are gathered from every
   * model, and the set merges beans found through several models.
   */
  @NotNull
  public static Set<SpringBeanPointer<?>> getRouteLocatorBeans(@NotNull Module module, @NotNull Collection<SpringModel> models, String ... routeLocatorClasses) {
    Set<SpringBeanPointer<?>> pointers = new HashSet<>();

    for (String routerFunctionClass : routeLocatorClasses) {
      PsiClass routerFunction = SpringCommonUtils.findLibraryClass(module, routerFunctionClass);
      if (routerFunction != null) {
        for (SpringModel model : models) {
          pointers.addAll(SpringModelSearchers.findBeans(model, SpringModelSearchParameters.byClass(routerFunction).withInheritors()));
        }
      }
    }

    return pointers;
  }

  @NotNull
  public static Set<SpringCloudGatewayUrlTargetInfo> getRouteLocatorPaths(@NotNull Module module, @NotNull SpringBeanPointer<?> routeLocator) {
    PsiElement definition = routeLocator.getPsiElement();
    // A missing or invalidated definition yields no paths rather than failing.
    if (definition == null || !definition.isValid()) {
      return Collections.emptySet();
    }

    Set<SpringCloudGatewayUrlTargetInfo> paths = new HashSet<>();
    // Authorities are fetched once and shared by every path found in this definition.
    List<Authority> authorityList = SpringMvcUrlUtils.getAuthoritiesByModule(module);

    PsiMethod pathMethod = findPredicateSpecPathMethod(module);
    // The local scope restricts the search to the bean's own definition, so path calls written
    // elsewhere in the module are not attributed to this locator.
    for (UCallExpression uCallExpression : SpringFunctionalSearchersUtils.findMethodCalls(pathMethod, new LocalSearchScope(definition))) {
      paths.addAll(findPaths(uCallExpression, authorityList));
    }

    return paths;
  }

  @Nullable
  public static PsiMethod findPredicateSpecPathMethod(@NotNull Module module) {
    // Cached per module with only the library tracker as dependency, because the resolved method
    // depends on library classes and not on source edits.
    return CachedValuesManager.getManager(module.getProject()).getCachedValue(module, () -> {
      return CachedValueProvider.Result.createSingleDependency(SpringFunctionalSearchersUtils.findMethod("path", SpringCommonUtils.findLibraryClass(module, "org.springframework.cloud.gateway.route.builder.PredicateSpec")), JavaLibraryModificationTracker.getInstance(module.getProject()));
    });
  }

  @NotNull
  private static Set<SpringCloudGatewayUrlTargetInfo> findPaths(@NotNull UCallExpression pathExpression, @NotNull List<Authority> authorityList) {
    String methodName = pathExpression.getMethodName();
    // Calls with any other name contribute nothing.
    if ("path".equals(methodName)) {
      return pathExpression.getValueArguments().stream().map(expression -> {
        String urlPath = UastUtils.evaluateString(expression);
        // Arguments that cannot be evaluated to a constant string are dropped, so path("/a",
        // someVariable) yields at most one entry when the variable is not constant.
        return urlPath != null ? SpringCloudGatewayUrlTargetInfo.create(urlPath, expression.getSourcePsi(), getMethods(expression), authorityList) : null;
      }).filter(Objects::nonNull).collect(Collectors.toSet());
    }

    return Collections.emptySet();
  }

  private static Set<String> getMethods(@NotNull UExpression expression) {
    // Collects the HTTP method arguments of the matching calls in the same call chain
    UCallExpression uCallExpression = UastUtils.getParentOfType(expression, UCallExpression.class);
    // An expression that is not inside a call has no chain to inspect, so it gets no methods.
    if (uCallExpression == null) return Collections.emptySet();

    // The outermost qualified expression spans the whole fluent chain, so matching calls placed
    // either before or after the path call are found.
    UQualifiedReferenceExpression outermostQualified = UastUtils.getOutermostQualified(uCallExpression);
    if (outermostQualified == null) return Collections.emptySet();

    Set<String> methods = new HashSet<>();
    for (UCallExpression callExpression : SpringFunctionalSearchersUtils.collectCallExpressionsInChain(outermostQualified, new UCallExpressionPattern[]{SpringCloudGatewayConstants.METHOD_NAME_PATTERN})) {
      for (UExpression uExpression : callExpression.getValueArguments()) {
        // A reference argument contributes the name it resolves to, rather than its evaluated
        // value.
        if (uExpression instanceof UReferenceExpression) {
          String resolvedName = ((UReferenceExpression)uExpression).getResolvedName();
          if (resolvedName != null) {
            methods.add(resolvedName);
          }
        }
        else {
          // Non-reference arguments count only when they evaluate to a string; anything else is
          // ignored.
          String evaluateString = UastUtils.evaluateString(uExpression);
          if (evaluateString != null) {
            methods.add(evaluateString);
          }
        }
      }
    }

    // Repeated method names across several matching calls collapse into a single entry.
    return methods;
  }
}
