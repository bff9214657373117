/*
 * Finds the URL patterns that a module's Spring Security setup secures, as matcher objects, and
 * relates them to request URLs and to Spring MVC URL mappings. collectMatchers(Module) gathers
 * matchers from four sources: project beans of type SecurityFilterChain or SecurityWebFilterChain,
 * configure methods of WebSecurityConfigurerAdapter beans, and intercept-url patterns of http
 * elements in security XML files. Code sources are scanned by limiting a call search to one PSI
 * element. Each found call of a matcher method or constructor becomes one matcher per argument,
 * and any HttpMethod argument in the same call becomes the request method of those matchers.
 * getMatchedUrls runs a request against the matchers, while getUrlMappings starts from one matcher
 * literal or XML pattern and returns the MVC mappings it covers.
 */
package com.intellij.spring.security.mvc;

import com.intellij.microservices.url.UrlResolveRequest;
import com.intellij.microservices.url.references.UrlPathContext;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.roots.ProjectRootManager;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.patterns.StandardPatterns;
import com.intellij.patterns.XmlNamedElementPattern;
import com.intellij.patterns.XmlPatterns;
import com.intellij.patterns.uast.ULiteralExpressionPattern;
import com.intellij.patterns.uast.UastPatterns;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiType;
import com.intellij.psi.search.LocalSearchScope;
import com.intellij.psi.util.CachedValueProvider;
import com.intellij.psi.util.CachedValuesManager;
import com.intellij.psi.util.InheritanceUtil;
import com.intellij.psi.xml.XmlAttribute;
import com.intellij.spring.SpringManager;
import com.intellij.spring.SpringModelVisitorUtils;
import com.intellij.spring.contexts.model.LocalXmlModel;
import com.intellij.spring.contexts.model.SpringModel;
import com.intellij.spring.model.CommonSpringBean;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.SpringModelSearchParameters;
import com.intellij.spring.model.jam.JamPsiClassSpringBean;
import com.intellij.spring.model.utils.SpringCommonUtils;
import com.intellij.spring.model.utils.SpringFunctionalSearchersUtils;
import com.intellij.spring.model.utils.SpringModelSearchers;
import com.intellij.spring.mvc.mapping.UrlMappingElement;
import com.intellij.spring.mvc.services.SpringMvcUtils;
import com.intellij.spring.security.model.xml.Http;
import com.intellij.spring.security.model.xml.InterceptUrl;
import com.intellij.spring.security.mvc.matchers.AntMatcher;
import com.intellij.spring.security.mvc.matchers.MvcMatcher;
import com.intellij.spring.security.mvc.matchers.PathMatcher;
import com.intellij.spring.security.mvc.matchers.RegexMatcher;
import com.intellij.spring.security.mvc.matchers.RequestMatcher;
import com.intellij.spring.security.mvc.matchers.SpringSecurityUrlMatcher;
import com.intellij.spring.security.references.SpringSecurityPatterns;
import com.intellij.spring.security.util.SpringSecurityUtil;
import com.intellij.util.ArrayUtil;
import com.intellij.util.Function;
import com.intellij.util.xml.GenericAttributeValue;

import java.util.Arrays;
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
import org.jetbrains.uast.UMethod;
import org.jetbrains.uast.UQualifiedReferenceExpression;
import org.jetbrains.uast.UReferenceExpression;
import org.jetbrains.uast.UastUtils;

/**
 * Only static helpers and constant patterns; no state is kept between calls except the per-module
 * caches held by CachedValuesManager.
 */
public class SpringSecuredUrlsUtils {
  /**
   * Accepts a UAST literal that sits inside a call matched by any of the nine listed
   * SpringSecurityPatterns expressions, from registry methods such as antMatchers to matcher
   * constructors.
   */
  public static final ULiteralExpressionPattern MATCHERS_PATTERN = UastPatterns.literalExpression()
    .inCall(
      StandardPatterns.or(
        SpringSecurityPatterns.REQUEST_MATCHER_REGISTRY_EXPRESSIONS,
        SpringSecurityPatterns.PATH_MATCHERS_EXPRESSION,
        SpringSecurityPatterns.REQUEST_MATCHERS_EXPRESSION,
        SpringSecurityPatterns.MVC_REQUEST_MATCHER_BUILDER_EXPRESSION,
        SpringSecurityPatterns.ANT_PATH_REQUEST_MATCHER_EXPRESSION,
        SpringSecurityPatterns.REGEX_PATH_REQUEST_MATCHER_EXPRESSION,
        SpringSecurityPatterns.HTTP_SECURITY_EXPRESSIONS,
        SpringSecurityPatterns.ANT_PATH_REQUEST_MATCHER_CONSTRUCTOR,
        SpringSecurityPatterns.PATH_PATTERN_PARSER_SERVER_EXCHANGE_CONSTRUCTOR));
  /**
   * CONSTRUCTOR_CALL_PATTERN matches string literals passed as the pattern argument of a request matcher constructor:
   * the first argument of AntPathRequestMatcher, PathPatternParserServerWebExchangeMatcher and RegexRequestMatcher, the
   * second (after the introspector) of MvcRequestMatcher.
   */
  public static final ULiteralExpressionPattern CONSTRUCTOR_CALL_PATTERN = UastPatterns.literalExpression()
    .and(StandardPatterns.or(
      UastPatterns.literalExpression().constructorParameter(0, "org.springframework.security.web.util.matcher.AntPathRequestMatcher"),
      UastPatterns.literalExpression()
        .constructorParameter(0, "org.springframework.security.web.server.util.matcher.PathPatternParserServerWebExchangeMatcher"),
      UastPatterns.literalExpression().constructorParameter(1, "org.springframework.security.web.servlet.util.matcher.MvcRequestMatcher"),
      UastPatterns.literalExpression().constructorParameter(0, "org.springframework.security.web.util.matcher.RegexRequestMatcher")));
  /**
   * Accepts any attribute whose local name is "pattern" on a tag in the Spring Security XML
   * namespace, not only on intercept-url tags.
   */
  public static final XmlNamedElementPattern.XmlAttributePattern XML_ATTRIBUTE_PATTERN = XmlPatterns.xmlAttribute()
    .withLocalName("pattern").withParent(
    XmlPatterns.xmlTag().withNamespace(StandardPatterns.string().equalTo("http://www.springframework.org/schema/security")));

  /**
   * Nothing here is cached, so every call searches the model again. A source whose library class
   * is missing from the module's classpath yields an empty set. Because all results go into one
   * HashSet, duplicates are dropped according to UrlMatcher's equals.
   */
  @NotNull
  public static Set<UrlMatcher> collectMatchers(@NotNull Module module) {
    Set<UrlMatcher> matchers = new HashSet<>();
    // The combined model covers all Spring contexts of the module, so beans from any of them are
    // searched.
    SpringModel combinedModel = SpringManager.getInstance(module.getProject()).getCombinedModel(module);

    // Servlet-style filter chain beans; the next line does the same for reactive chains.
    matchers.addAll(collectMatchers(combinedModel, SpringCommonUtils.findLibraryClass(module, "org.springframework.security.web.SecurityFilterChain")));
    matchers.addAll(collectMatchers(combinedModel, SpringCommonUtils.findLibraryClass(module, "org.springframework.security.web.server.SecurityWebFilterChain")));
    matchers.addAll(collectWebSecurityConfigurerAdapterMatchers(combinedModel, module));
    // XML matchers always come out as Ant matchers with no request method.
    matchers.addAll(collectXmlMatchers(combinedModel, module));
    return matchers;
  }

  /**
   * Only beans of type JamPsiClassSpringBean, which are backed by a Java class, are inspected;
   * other bean kinds are skipped. findMethodsByName with false looks only at methods declared in
   * the class itself, so every configure overload there is scanned, but a configure inherited from
   * a superclass is not.
   */
  @NotNull
  private static Set<UrlMatcher> collectWebSecurityConfigurerAdapterMatchers(@NotNull SpringModel model, @NotNull Module module) {
    PsiClass webSecurityConfigurersAdapterClass = SpringCommonUtils.findLibraryClass(module, "org.springframework.security.config.annotation.web.configuration.WebSecurityConfigurerAdapter");
    if (webSecurityConfigurersAdapterClass != null) {
      Set<UrlMatcher> matchers = new HashSet<>();
      for (SpringBeanPointer<?> pointer : SpringModelSearchers.findBeans(model, SpringModelSearchParameters.byClass(webSecurityConfigurersAdapterClass))) {
        CommonSpringBean springBean = pointer.getSpringBean();
        if (springBean instanceof JamPsiClassSpringBean) {
          PsiClass psiClass = ((JamPsiClassSpringBean)springBean).getPsiElement();
          for (PsiMethod configure : psiClass.findMethodsByName("configure", false)) {
            // The module comes from the model rather than the parameter; if the model has no
            // module, the inner collectMatchers returns an empty set.
            matchers.addAll(collectMatchers(model.getModule(), new LocalSearchScope(configure)));
          }
        }
      }

      return matchers;
    }

    return Collections.emptySet();
  }

  /**
   * Beans are searched with searchInLibraries(false), so only beans defined in the project count.
   * For each bean the search scope is its identifying PSI element. Only calls written lexically
   * inside that element are found; a matcher built in a helper method the bean calls is not. A
   * null class, for example when the library is absent, gives an empty set.
   */
  @NotNull
  private static Set<UrlMatcher> collectMatchers(SpringModel model, @Nullable PsiClass clazz) {
    if (clazz != null) {
      Set<UrlMatcher> matchers = new HashSet<>();
      for (SpringBeanPointer<?> pointer : SpringModelSearchers.findBeans(model, SpringModelSearchParameters.byClass(clazz).searchInLibraries(false))) {
        // Beans without an identifying element have nothing to scope a search to and are skipped.
        PsiElement psi = pointer.getSpringBean().getIdentifyingPsiElement();
        if (psi != null) {
          matchers.addAll(collectMatchers(model.getModule(), new LocalSearchScope(psi)));
        }
      }

      return matchers;
    }

    return Collections.emptySet();
  }

  /**
   * One path context can expand into several resolve requests, for instance for different methods
   * or placeholder values. The result is the union of matched elements over all of them.
   */
  @NotNull
  public static Set<PsiElement> getMatchedUrls(@NotNull Set<UrlMatcher> matchers,
                                               @NotNull UrlPathContext urlPathContext) {
    Set<PsiElement> expressions = new HashSet<>();
    for (UrlResolveRequest resolveRequest : urlPathContext.getResolveRequests()) {
      expressions.addAll(getMatchedUrls(matchers, resolveRequest));
    }
    return expressions;
  }

  /**
   * Collects matchers afresh on each call; callers checking many contexts can collect once and use
   * the overload above.
   */
  @NotNull
  public static Set<PsiElement> getMatchedUrls(@NotNull Module module, @NotNull UrlPathContext pathContext) {
    return getMatchedUrls(collectMatchers(module), pathContext);
  }

  /**
   * A matcher counts only if it accepts both the path presentation and the request's method. It is
   * reported by its identifying element, which is the argument's source PSI or the XML attribute
   * element. Matchers without such an element are dropped. Unlike the other results here, this set
   * is unmodifiable.
   */
  @NotNull
  public static Set<PsiElement> getMatchedUrls(@NotNull Set<UrlMatcher> matchers, @NotNull UrlResolveRequest request) {
    return matchers.stream()
      .filter(matcher -> matcher.accept(request.getPath().getPresentation()))
      .filter(matcher -> matcher.acceptMethod(request.getMethod()))
      .map(matcher -> matcher.getIdentifyingElement())
      .filter(Objects::nonNull)
      .collect(Collectors.toUnmodifiableSet());
  }

  /**
   * Runs thirteen lookups, one per kind of matcher method or constructor, over the same scope.
   * Order is irrelevant because everything is merged into one set. A null module, as may come from
   * SpringModel.getModule, gives an empty set.
   */
  @NotNull
  private static Set<UrlMatcher> collectMatchers(@Nullable Module module, @NotNull LocalSearchScope localSearchScope) {
    if (module == null) {
      return Collections.emptySet();
    }

    Set<UrlMatcher> matchers = new HashSet<>();
    matchers.addAll(getAntMatchers(module, localSearchScope));
    matchers.addAll(getMvcMatchers(module, localSearchScope));
    matchers.addAll(getRegexMatchers(module, localSearchScope));
    matchers.addAll(getPathMatchers(module, localSearchScope));
    matchers.addAll(getRequestMatchers(module, localSearchScope));
    // securityMatcher and antMatcher calls on HttpSecurity are read as Ant patterns, and
    // regexMatcher calls on HttpSecurity as regex patterns.
    matchers.addAll(getHttpSecurityMatchers(module, localSearchScope));
    matchers.addAll(getHttpAntMatchers(module, localSearchScope));
    matchers.addAll(getHttpRegexMatchers(module, localSearchScope));
    matchers.addAll(getAntPathRequestMatcherAntMatchers(module, localSearchScope));
    // Patterns passed to MvcRequestMatcher.Builder.pattern become RequestMatcher instances, not
    // MvcMatcher.
    matchers.addAll(getMvcRequestMatcherBuilderPatterns(module, localSearchScope));
    matchers.addAll(getRegexRequestMatchers(module, localSearchScope));
    matchers.addAll(getAntPathRequestMatcherConstructors(module, localSearchScope));
    matchers.addAll(getPathPatternParserMatcherConstructors(module, localSearchScope));

    return matchers;
  }

  @NotNull
  private static Set<UrlMatcher> getAntPathRequestMatcherConstructors(@NotNull Module module, @NotNull LocalSearchScope localSearchScope) {
    PsiMethod[] methods = findAntPathRequestMatcherConstructors(module);

    Set<UCallExpression> expressions = SpringFunctionalSearchersUtils.findMethodsCalls(methods, localSearchScope);
    return getMatchers(expressions, expression -> new AntMatcher(UastUtils.evaluateString(expression), expression.getSourcePsi()));
  }

  @NotNull
  private static Set<UrlMatcher> getPathPatternParserMatcherConstructors(@NotNull Module module, @NotNull LocalSearchScope localSearchScope) {
    PsiMethod[] methods = findPathPatternParserMatcherConstructors(module);

    Set<UCallExpression> expressions = SpringFunctionalSearchersUtils.findMethodsCalls(methods, localSearchScope);
    // Reactive PathPatternParserServerWebExchangeMatcher constructors become PathMatcher, the same
    // kind pathMatchers produces.
    return getMatchers(expressions, expression -> new PathMatcher(UastUtils.evaluateString(expression), expression.getSourcePsi()));
  }

  @NotNull
  private static Set<UrlMatcher> getAntMatchers(@NotNull Module module, @NotNull LocalSearchScope localSearchScope) {
    PsiMethod[] methods = findAntMatcherMethods(module);

    Set<UCallExpression> expressions = SpringFunctionalSearchersUtils.findMethodsCalls(methods, localSearchScope);
    return getMatchers(expressions, expression -> new AntMatcher(UastUtils.evaluateString(expression), expression.getSourcePsi()));
  }

  @NotNull
  private static Set<UrlMatcher> getMvcMatchers(@NotNull Module module, @NotNull LocalSearchScope localSearchScope) {
    PsiMethod[] methods = findMvcMatcherMethods(module);

    Set<UCallExpression> expressions = SpringFunctionalSearchersUtils.findMethodsCalls(methods, localSearchScope);
    return getMatchers(expressions, expression -> new MvcMatcher(UastUtils.evaluateString(expression), expression.getSourcePsi()));
  }

  @NotNull
  private static Set<UrlMatcher> getRegexMatchers(@NotNull Module module, @NotNull LocalSearchScope localSearchScope) {
    PsiMethod[] methods = findRegexMatcherMethods(module);

    Set<UCallExpression> expressions = SpringFunctionalSearchersUtils.findMethodsCalls(methods, localSearchScope);
    return getMatchers(expressions, expression -> new RegexMatcher(UastUtils.evaluateString(expression), expression.getSourcePsi()));
  }

  @NotNull
  private static Set<UrlMatcher> getPathMatchers(@NotNull Module module, @NotNull LocalSearchScope localSearchScope) {
    PsiMethod[] methods = findPathMatcherMethods(module);

    Set<UCallExpression> expressions = SpringFunctionalSearchersUtils.findMethodsCalls(methods, localSearchScope);
    return getMatchers(expressions, expression -> new PathMatcher(UastUtils.evaluateString(expression), expression.getSourcePsi()));
  }

  @NotNull
  private static Set<UrlMatcher> getRequestMatchers(@NotNull Module module, @NotNull LocalSearchScope localSearchScope) {
    PsiMethod[] methods = findRequestMatcherMethods(module);

    Set<UCallExpression> expressions = SpringFunctionalSearchersUtils.findMethodsCalls(methods, localSearchScope);
    // requestMatchers arguments become RequestMatcher, the matcher that does not fix Ant, MVC or
    // regex syntax up front.
    return getMatchers(expressions, expression -> new RequestMatcher(UastUtils.evaluateString(expression), expression.getSourcePsi()));
  }

  @NotNull
  private static Set<UrlMatcher> getHttpSecurityMatchers(@NotNull Module module, @NotNull LocalSearchScope localSearchScope) {
    PsiMethod[] methods = findHttpSecurityMatcherMethods(module);

    Set<UCallExpression> expressions = SpringFunctionalSearchersUtils.findMethodsCalls(methods, localSearchScope);
    return getMatchers(expressions, expression -> new AntMatcher(UastUtils.evaluateString(expression), expression.getSourcePsi()));
  }

  @NotNull
  private static Set<UrlMatcher> getHttpAntMatchers(@NotNull Module module, @NotNull LocalSearchScope localSearchScope) {
    PsiMethod[] methods = findHttpAntMatcherMethods(module);

    Set<UCallExpression> expressions = SpringFunctionalSearchersUtils.findMethodsCalls(methods, localSearchScope);
    return getMatchers(expressions, expression -> new AntMatcher(UastUtils.evaluateString(expression), expression.getSourcePsi()));
  }

  @NotNull
  private static Set<UrlMatcher> getHttpRegexMatchers(@NotNull Module module, @NotNull LocalSearchScope localSearchScope) {
    PsiMethod[] methods = findHttpRegexMatcherMethods(module);

    Set<UCallExpression> expressions = SpringFunctionalSearchersUtils.findMethodsCalls(methods, localSearchScope);
    return getMatchers(expressions, expression -> new RegexMatcher(UastUtils.evaluateString(expression), expression.getSourcePsi()));
  }

  @NotNull
  private static Set<UrlMatcher> getAntPathRequestMatcherAntMatchers(@NotNull Module module, @NotNull LocalSearchScope localSearchScope) {
    PsiMethod[] methods = findAntPathRequestMatcherAntMethods(module);

    Set<UCallExpression> expressions = SpringFunctionalSearchersUtils.findMethodsCalls(methods, localSearchScope);
    return getMatchers(expressions, expression -> new AntMatcher(UastUtils.evaluateString(expression), expression.getSourcePsi()));
  }

  @NotNull
  private static Set<UrlMatcher> getRegexRequestMatchers(@NotNull Module module, @NotNull LocalSearchScope localSearchScope) {
    PsiMethod[] methods = findRegexRequestMethods(module);

    Set<UCallExpression> expressions = SpringFunctionalSearchersUtils.findMethodsCalls(methods, localSearchScope);
    return getMatchers(expressions, expression -> new RegexMatcher(UastUtils.evaluateString(expression), expression.getSourcePsi()));
  }

  @NotNull
  private static Set<UrlMatcher> getMvcRequestMatcherBuilderPatterns(@NotNull Module module, @NotNull LocalSearchScope localSearchScope) {
    PsiMethod[] patternMethods = findMvcRequestMatcherBuilderMethods(module);

    Set<UCallExpression> expressions = SpringFunctionalSearchersUtils.findMethodsCalls(patternMethods, localSearchScope);
    return getMatchers(expressions, expression -> new RequestMatcher(UastUtils.evaluateString(expression), expression.getSourcePsi()));
  }

  /**
   * Turns each call into matchers, one per argument, with matcherProducer choosing the matcher
   * kind. HttpMethod-typed arguments are not patterns; their name becomes the request method. For
   * example, antMatchers(HttpMethod.GET, "/a", "/b") gives two Ant matchers for "/a" and "/b",
   * each with method "GET". A call whose only argument is an HttpMethod gives no matcher.
   * Arguments of any other type, such as a RequestMatcher object, still go to the producer.
   */
  @NotNull
  private static Set<UrlMatcher> getMatchers(@NotNull Set<UCallExpression> methodsCalls,
                                             @NotNull Function<UExpression, SpringSecurityUrlMatcher> matcherProducer) {
    // Despite its name, this set holds matchers of every kind returned to the caller.
    Set<UrlMatcher> regexMatchers = new HashSet<>();

    for (UCallExpression call : methodsCalls) {
      // A fresh set per call keeps an HttpMethod argument from affecting matchers built from other
      // calls.
      Set<SpringSecurityUrlMatcher> matchers = new HashSet<>();
      String requestMethod = null;

      List<UExpression> valueArguments = call.getValueArguments();
      for (UExpression argument : valueArguments) {
        PsiType type = argument.getExpressionType();
        // If a call has several HttpMethod arguments, the last one read wins.
        if (type != null && InheritanceUtil.isInheritor(type, "org.springframework.http.HttpMethod")) {
          requestMethod = getHttpMethodName(argument);
        }
        else {
          matchers.add(matcherProducer.fun(argument));
        }
      }

      // The method is applied after all arguments are read, so its position in the argument list
      // does not matter. If its name could not be resolved, the matchers stay without a method.
      if (requestMethod != null) {
        for (SpringSecurityUrlMatcher matcher : matchers) {
          matcher.setRequestMethod(requestMethod);
        }
      }

      regexMatchers.addAll(matchers);
    }

    return regexMatchers;
  }

  /**
   * Returns the name of the element the expression resolves to. HttpMethod.POST is a qualified
   * reference whose selector resolves to POST, giving "POST", and a statically imported POST
   * resolves directly. Any other expression form, or an unresolved reference, gives null.
   */
  @Nullable
  private static String getHttpMethodName(@NotNull UExpression uExpression) {
    if (uExpression instanceof UQualifiedReferenceExpression) {
      UExpression selector = ((UQualifiedReferenceExpression)uExpression).getSelector();

      if (selector instanceof UReferenceExpression) {
        return ((UReferenceExpression)selector).getResolvedName();
      }
    }

    if (uExpression instanceof UReferenceExpression) {
      return ((UReferenceExpression)uExpression).getResolvedName();
    }

    return null;
  }

  /**
   * Each finder caches its array on the module under its own provider and drops it when the
   * project roots change, so adding or removing the library refreshes the methods. This one finds
   * antMatchers on AbstractRequestMatcherRegistry; the finders below differ only in method name
   * and owning class.
   */
  public static PsiMethod[] findAntMatcherMethods(@NotNull Module module) {
    return CachedValuesManager.getManager(module.getProject()).getCachedValue(module, () -> {
      PsiMethod[] methods = SpringFunctionalSearchersUtils.findMethods("antMatchers",
                                                                       SpringCommonUtils.findLibraryClass(module,
                                                                                                          "org.springframework.security.config.annotation.web.AbstractRequestMatcherRegistry"));
      return CachedValueProvider.Result.createSingleDependency(methods, ProjectRootManager.getInstance(module.getProject()));
    });
  }

  public static PsiMethod[] findMvcMatcherMethods(@NotNull Module module) {
    return CachedValuesManager.getManager(module.getProject()).getCachedValue(module, () -> {
      PsiMethod[] methods = SpringFunctionalSearchersUtils.findMethods("mvcMatchers",
                                                                       SpringCommonUtils.findLibraryClass(module,
                                                                                                          "org.springframework.security.config.annotation.web.AbstractRequestMatcherRegistry"));
      return CachedValueProvider.Result.createSingleDependency(methods, ProjectRootManager.getInstance(module.getProject()));
    });
  }

  public static PsiMethod[] findRegexMatcherMethods(@NotNull Module module) {
    return CachedValuesManager.getManager(module.getProject()).getCachedValue(module, () -> {
      PsiMethod[] methods = SpringFunctionalSearchersUtils.findMethods("regexMatchers",
                                                                       SpringCommonUtils.findLibraryClass(module,
                                                                                                          "org.springframework.security.config.annotation.web.AbstractRequestMatcherRegistry"));
      return CachedValueProvider.Result.createSingleDependency(methods, ProjectRootManager.getInstance(module.getProject()));
    });
  }

  /**
   * pathMatchers lives on the reactive registry class, not on AbstractRequestMatcherRegistry.
   */
  public static PsiMethod[] findPathMatcherMethods(@NotNull Module module) {
    return CachedValuesManager.getManager(module.getProject()).getCachedValue(module, () -> {
      PsiMethod[] methods = SpringFunctionalSearchersUtils.findMethods("pathMatchers",
                                                                       SpringCommonUtils.findLibraryClass(module,
                                                                                                          "org.springframework.security.config.web.server.AbstractServerWebExchangeMatcherRegistry"));
      return CachedValueProvider.Result.createSingleDependency(methods, ProjectRootManager.getInstance(module.getProject()));
    });
  }

  public static PsiMethod[] findRequestMatcherMethods(@NotNull Module module) {
    return CachedValuesManager.getManager(module.getProject()).getCachedValue(module, () -> {
      PsiMethod[] methods = SpringFunctionalSearchersUtils.findMethods("requestMatchers",
                                                                       SpringCommonUtils.findLibraryClass(module,
                                                                                                          "org.springframework.security.config.annotation.web.AbstractRequestMatcherRegistry"));
      return CachedValueProvider.Result.createSingleDependency(methods, ProjectRootManager.getInstance(module.getProject()));
    });
  }

  /**
   * securityMatcher, like antMatcher and regexMatcher below, is taken from HttpSecurity.
   */
  public static PsiMethod[] findHttpSecurityMatcherMethods(@NotNull Module module) {
    return CachedValuesManager.getManager(module.getProject()).getCachedValue(module, () -> {
      PsiMethod[] methods = SpringFunctionalSearchersUtils.findMethods("securityMatcher",
                                                                       SpringCommonUtils.findLibraryClass(module,
                                                                                                          "org.springframework.security.config.annotation.web.builders.HttpSecurity"));
      return CachedValueProvider.Result.createSingleDependency(methods, ProjectRootManager.getInstance(module.getProject()));
    });
  }

  /**
   * Same method name as in findAntPathRequestMatcherAntMethods, but looked up on HttpSecurity; the
   * two caches are separate because each lambda is its own provider.
   */
  public static PsiMethod[] findHttpAntMatcherMethods(@NotNull Module module) {
    return CachedValuesManager.getManager(module.getProject()).getCachedValue(module, () -> {
      PsiMethod[] methods = SpringFunctionalSearchersUtils.findMethods("antMatcher",
                                                                       SpringCommonUtils.findLibraryClass(module,
                                                                                                          "org.springframework.security.config.annotation.web.builders.HttpSecurity"));
      return CachedValueProvider.Result.createSingleDependency(methods, ProjectRootManager.getInstance(module.getProject()));
    });
  }

  public static PsiMethod[] findHttpRegexMatcherMethods(@NotNull Module module) {
    return CachedValuesManager.getManager(module.getProject()).getCachedValue(module, () -> {
      PsiMethod[] methods = SpringFunctionalSearchersUtils.findMethods("regexMatcher",
                                                                       SpringCommonUtils.findLibraryClass(module,
                                                                                                          "org.springframework.security.config.annotation.web.builders.HttpSecurity"));
      return CachedValueProvider.Result.createSingleDependency(methods, ProjectRootManager.getInstance(module.getProject()));
    });
  }

  /**
   * antMatcher here is looked up on the AntPathRequestMatcher class.
   */
  public static PsiMethod[] findAntPathRequestMatcherAntMethods(@NotNull Module module) {
    return CachedValuesManager.getManager(module.getProject()).getCachedValue(module, () -> {
      PsiMethod[] methods = SpringFunctionalSearchersUtils.findMethods("antMatcher",
                                                                       SpringCommonUtils.findLibraryClass(module,
                                                                                                          "org.springframework.security.web.util.matcher.AntPathRequestMatcher"));
      return CachedValueProvider.Result.createSingleDependency(methods, ProjectRootManager.getInstance(module.getProject()));
    });
  }

  public static PsiMethod[] findRegexRequestMethods(@NotNull Module module) {
    return CachedValuesManager.getManager(module.getProject()).getCachedValue(module, () -> {
      PsiMethod[] methods = SpringFunctionalSearchersUtils.findMethods("regexMatcher",
                                                                       SpringCommonUtils.findLibraryClass(module,
                                                                                                          "org.springframework.security.web.util.matcher.RegexRequestMatcher"));
      return CachedValueProvider.Result.createSingleDependency(methods, ProjectRootManager.getInstance(module.getProject()));
    });
  }

  /**
   * The nested Builder class is named with a dot between outer and inner class.
   */
  public static PsiMethod[] findMvcRequestMatcherBuilderMethods(@NotNull Module module) {
    return CachedValuesManager.getManager(module.getProject()).getCachedValue(module, () -> {
      PsiMethod[] methods = SpringFunctionalSearchersUtils.findMethods("pattern",
                                                                       SpringCommonUtils.findLibraryClass(module,
                                                                                                          "org.springframework.security.web.servlet.util.matcher.MvcRequestMatcher.Builder"));
      return CachedValueProvider.Result.createSingleDependency(methods, ProjectRootManager.getInstance(module.getProject()));
    });
  }

  /**
   * Passing the class's simple name as the method name selects its constructors.
   */
  public static PsiMethod[] findAntPathRequestMatcherConstructors(@NotNull Module module) {
    return CachedValuesManager.getManager(module.getProject()).getCachedValue(module, () -> {
      PsiMethod[] methods = SpringFunctionalSearchersUtils.findMethods("AntPathRequestMatcher",
                                                                       SpringCommonUtils.findLibraryClass(module,
                                                                                                          "org.springframework.security.web.util.matcher.AntPathRequestMatcher"));
      return CachedValueProvider.Result.createSingleDependency(methods, ProjectRootManager.getInstance(module.getProject()));
    });
  }

  public static PsiMethod[] findPathPatternParserMatcherConstructors(@NotNull Module module) {
    return CachedValuesManager.getManager(module.getProject()).getCachedValue(module, () -> {
      PsiMethod[] methods = SpringFunctionalSearchersUtils.findMethods("PathPatternParserServerWebExchangeMatcher",
                                                                       SpringCommonUtils.findLibraryClass(module,
                                                                                                          "org.springframework.security.web.server.util.matcher.PathPatternParserServerWebExchangeMatcher"));
      return CachedValueProvider.Result.createSingleDependency(methods, ProjectRootManager.getInstance(module.getProject()));
    });
  }

  /**
   * Finds the MVC mappings covered by one matcher argument. It needs the argument's source PSI and
   * its module, then rebuilds the matchers of the enclosing method to find the one built from this
   * expression. An empty set comes back when any of these is missing or no matcher corresponds.
   */
  public static Set<UrlMappingElement> getUrlMappings(@NotNull UExpression uExpression) {
    PsiElement element = uExpression.getSourcePsi();
    if (element == null) return Collections.emptySet();

    Module module = ModuleUtilCore.findModuleForPsiElement(element);
    if (module == null) return Collections.emptySet();

    UrlMatcher matcher = findMatcher(uExpression, module);
    if (matcher != null) {
      // Every URL mapping of the module is tested, so the cost grows with the number of mappings.
      return SpringMvcUtils.getUrlMappings(module).stream()
      .filter(urlMappingElement -> isUrlMatched(matcher, urlMappingElement))
      .collect(Collectors.toSet());
    }

    return Collections.emptySet();
  }

  /**
   * The mapping's request methods are turned into their names, so a mapping for GET and POST is
   * checked as the array {"GET", "POST"}. Both the path and the method must be accepted.
   */
  private static boolean isUrlMatched(@NotNull UrlMatcher matcher, @NotNull UrlMappingElement element) {
    return matcher.accept(UrlMappingElement.getPathPresentation(element)) && matcher.acceptMethod(ArrayUtil.toStringArray(Arrays.stream(element.getMethod()).map(method -> method.name()).toList()));
  }

  /**
   * Search is limited to the enclosing UMethod, so a literal outside any method never finds a
   * matcher. Matchers are identified by argument PSI. The expression must therefore be the whole
   * argument: for "/a" + "/b", only the concatenation matches, not either literal. The first equal
   * matcher is returned.
   */
  @Nullable
  private static UrlMatcher findMatcher(@NotNull UExpression uExpression, Module module) {
    UMethod rootMethod = UastUtils.getParentOfType(uExpression, UMethod.class);

    if (rootMethod != null) {
      Set<UrlMatcher> matchers = collectMatchers(module, new LocalSearchScope(rootMethod.getSourcePsi()));
      for (UrlMatcher matcher : matchers) {
        PsiElement element = uExpression.getSourcePsi();
        if (element != null && element.equals(matcher.getIdentifyingElement())) {
          return matcher;
        }
      }
    }
    return null;
  }

  @NotNull
  private static Collection<UrlMatcher> collectXmlMatchers(@NotNull SpringModel model, @NotNull Module module) {
    Set<UrlMatcher> matchers = new HashSet<>();
    for (Http http : getHttpConfiguresFromXml(model, module)) {
      for (InterceptUrl interceptUrl : http.getInterceptUrls()) {
        final GenericAttributeValue<String> pattern = interceptUrl.getPattern();
        String rawText = pattern.getStringValue();
        if (StringUtil.isNotEmpty(rawText)) {
          matchers.add(new AntMatcher(rawText, pattern.getXmlElement()));
        }
      }
    }

    return matchers;
  }

  /**
   * Without the FilterChainProxy class on the classpath no XML is searched. Only local XML models
   * whose root uses the security namespace are scanned. Beans found by that class are kept only if
   * they are http elements, and the set merges an http element met in more than one model.
   */
  @NotNull
  private static Set<Http> getHttpConfiguresFromXml(@NotNull SpringModel model, @NotNull Module module) {
    Set<Http> http = new HashSet<>();
    PsiClass httpConfigurer = SpringCommonUtils.findLibraryClass(module, "org.springframework.security.web.FilterChainProxy");
    if (httpConfigurer == null) {
      return Collections.emptySet();
    }

    Set<LocalXmlModel> xmlModels = SpringModelVisitorUtils.getLocalXmlModels(model);
    for (LocalXmlModel xmlModel : xmlModels) {
      if (!SpringSecurityUtil.isSpringSecurityNamespaceUsed(xmlModel.getRoot())) continue;

      for (SpringBeanPointer<?> pointer : SpringModelSearchers.findBeans(xmlModel, SpringModelSearchParameters.byClass(httpConfigurer))) {
        CommonSpringBean springBean = pointer.getSpringBean();
        if (springBean instanceof Http) {
          http.add((Http)springBean);
        }
      }
    }

    return http;
  }

  /**
   * Builds an Ant matcher straight from the attribute's value, with no check that the attribute
   * belongs to an intercept-url tag. A missing or empty value gives an empty set, as does an
   * attribute outside any module.
   */
  public static Set<UrlMappingElement> getUrlMappings(@NotNull XmlAttribute xmlAttribute) {
    Module module = ModuleUtilCore.findModuleForPsiElement(xmlAttribute);
    if (module == null) return Collections.emptySet();

    String rawText = xmlAttribute.getValue();
    if (StringUtil.isNotEmpty(rawText)) {
      AntMatcher matcher = new AntMatcher(rawText, xmlAttribute);

      return SpringMvcUtils.getUrlMappings(module).stream()
        .filter(urlMappingElement -> isUrlMatched(matcher, urlMappingElement))
        .collect(Collectors.toSet());
    }

    return Collections.emptySet();
  }
}
