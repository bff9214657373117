package com.intellij.spring.mvc.functional.utils;

import com.intellij.openapi.module.Module;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.search.LocalSearchScope;
import com.intellij.spring.model.CommonSpringBean;
import com.intellij.spring.model.utils.SpringCommonUtils;
import com.intellij.spring.model.utils.SpringFunctionalSearchersUtils;
import com.intellij.spring.mvc.mapping.UrlMappingElement;
import com.intellij.spring.web.mvc.jam.RequestMethod;
import com.intellij.util.Processor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.uast.UCallExpression;
import org.jetbrains.uast.UElement;
import org.jetbrains.uast.UExpression;
import org.jetbrains.uast.UastUtils;

/**
 * Collects the URL mappings of Spring's functional routing: {@code RequestPredicates.GET("/path")} and the like, under
 * the path prefixes of the {@code nest(...)} calls around them.
 */
public final class SpringMvcFunctionalUtil {
  /**
   * The request predicates that map a path for one HTTP method.
   */
  static final Map<String, RequestMethod> PREDICATE_METHODS = new LinkedHashMap<>();

  static {
    for (RequestMethod method : List.of(RequestMethod.GET, RequestMethod.HEAD, RequestMethod.POST, RequestMethod.PUT,
                                        RequestMethod.PATCH, RequestMethod.DELETE, RequestMethod.OPTIONS)) {
      PREDICATE_METHODS.put(method.name(), method);
    }
  }

  private SpringMvcFunctionalUtil() {
  }

  /**
   * The calls, in the context's code, of the methods with the name of the library class with the name.
   */
  @NotNull
  public static Set<UCallExpression> getMethodCalls(@NotNull String classFqn, @NotNull String methodName,
                                                    @NotNull FunctionalMvcProcessingContext context) {
    PsiClass psiClass = SpringCommonUtils.findLibraryClass(context.module, classFqn);
    if (psiClass == null) return Collections.emptySet();
    return SpringFunctionalSearchersUtils.findMethodsCalls(SpringFunctionalSearchersUtils.findMethods(methodName, psiClass),
                                                           context.localSearchScope);
  }

  /**
   * Hands the processor the mappings of the routes a {@code RouterFunction} bean defines (in its definition and the
   * methods it returns or calls); answers false when the processor stopped.
   */
  public static boolean processRouterFunctionUrlMappings(@NotNull CommonSpringBean bean, boolean reactive, @NotNull Module module,
                                                         @NotNull Processor<UrlMappingElement> processor) {
    PsiElement definition = bean.getIdentifyingPsiElement();
    if (definition == null) return true;
    List<PsiElement> scope = new ArrayList<>();
    scope.add(definition);
    scope.addAll(SpringMvcFunctionalSearchers.getExtendedDefinitionScope(definition));
    FunctionalMvcProcessingContext context =
      new FunctionalMvcProcessingContext(module, reactive, new LocalSearchScope(scope.toArray(PsiElement.EMPTY_ARRAY)));
    Set<UCallExpression> nestCalls = SpringMvcFunctionalSearchers.findRouterFunctionsNestExpressions(context);
    // the builder's GET(path, handler) and the like map a path for one HTTP method the way the predicates do
    return processRouterPredicates(processor, context, SpringMvcFunctionalSearchers.findRequestPredicatesClass(module, reactive), nestCalls) &&
           processRouterPredicates(processor, context, SpringMvcFunctionalSearchers.findRouterFunctionsBuilderClass(module, reactive), nestCalls) &&
           SpringWebfluxKotlinDslUtil.processKotlinDsl(processor, context);
  }

  /**
   * Hands the processor a mapping for each call of a path predicate ({@code GET}, {@code POST}, ...) of the predicates
   * class in the context's code; its path is the predicate's argument under the paths of the enclosing nest calls.
   */
  public static boolean processRouterPredicates(@NotNull Processor<UrlMappingElement> processor,
                                                @NotNull FunctionalMvcProcessingContext context,
                                                @Nullable PsiClass predicatesClass,
                                                @NotNull Set<UCallExpression> nestCalls) {
    if (predicatesClass == null) return true;
    for (Map.Entry<String, RequestMethod> entry : PREDICATE_METHODS.entrySet()) {
      PsiMethod[] methods = predicatesClass.findMethodsByName(entry.getKey(), true);
      for (UCallExpression call : SpringFunctionalSearchersUtils.findMethodsCalls(methods, context.localSearchScope)) {
        UExpression pathArgument = call.getArgumentForParameter(0);
        String path = pathArgument == null ? null : UastUtils.evaluateString(pathArgument);
        if (path == null) continue;
        String url = getNestPrefix(call, nestCalls, context) + path;
        if (!processor.process(new FunctionalUrlMapping(url, new RequestMethod[]{entry.getValue()}, call.getSourcePsi()))) return false;
      }
    }
    return true;
  }

  /**
   * The joined path prefixes of the nest calls around the call, outermost first.
   */
  @NotNull
  private static String getNestPrefix(@NotNull UCallExpression call, @NotNull Set<UCallExpression> nestCalls,
                                      @NotNull FunctionalMvcProcessingContext context) {
    StringBuilder prefix = new StringBuilder();
    for (UElement parent = call.getUastParent(); parent != null; parent = parent.getUastParent()) {
      if (!(parent instanceof UCallExpression nest) || !nestCalls.contains(nest)) continue;
      UExpression predicate = nest.getArgumentForParameter(0);
      UExpression pathExpression = predicate == null ? null
                                                     : SpringMvcFunctionalSearchers.findPathExpression(predicate, context.module, context.reactive);
      String nestPath = pathExpression == null ? null : UastUtils.evaluateString(pathExpression);
      if (nestPath != null) prefix.insert(0, nestPath);
    }
    return prefix.toString();
  }

  /**
   * A route of functional routing.
   */
  private record FunctionalUrlMapping(String url, RequestMethod[] methods, PsiElement target) implements UrlMappingElement {
    @Override
    public String getURL() {
      return url;
    }

    @Override
    public RequestMethod @NotNull [] getMethod() {
      return methods.clone();
    }

    @Override
    public PsiElement getNavigationTarget() {
      return target;
    }
  }
}
