package com.intellij.spring.security.references;

import com.intellij.patterns.PsiJavaPatterns;
import com.intellij.patterns.uast.UCallExpressionPattern;
import com.intellij.patterns.uast.UastPatterns;

/**
 * Patterns of the Spring Security calls whose string arguments are URL patterns, e.g.
 * {@code http.authorizeHttpRequests(a -> a.requestMatchers("/admin/**"))} or {@code new AntPathRequestMatcher("/api/**")}.
 * A call matches by the method it resolves to: its name and the class (or a superclass) that declares it.
 */
public interface SpringSecurityPatterns {
  String ABSTRACT_REQUEST_MATCHER_REGISTRY = "org.springframework.security.config.annotation.web.AbstractRequestMatcherRegistry";
  String ABSTRACT_SERVER_WEB_EXCHANGE_MATCHER_REGISTRY =
    "org.springframework.security.config.web.server.AbstractServerWebExchangeMatcherRegistry";
  String HTTP_SECURITY = "org.springframework.security.config.annotation.web.builders.HttpSecurity";
  String ANT_PATH_REQUEST_MATCHER = "org.springframework.security.web.util.matcher.AntPathRequestMatcher";
  String REGEX_REQUEST_MATCHER = "org.springframework.security.web.util.matcher.RegexRequestMatcher";
  String MVC_REQUEST_MATCHER_BUILDER = "org.springframework.security.web.servlet.util.matcher.MvcRequestMatcher.Builder";
  String PATH_PATTERN_PARSER_SERVER_WEB_EXCHANGE_MATCHER =
    "org.springframework.security.web.server.util.matcher.PathPatternParserServerWebExchangeMatcher";

  /**
   * {@code antMatchers}, {@code mvcMatchers} and {@code regexMatchers} of a request matcher registry.
   */
  UCallExpressionPattern REQUEST_MATCHER_REGISTRY_EXPRESSIONS =
    methodCall(ABSTRACT_REQUEST_MATCHER_REGISTRY, "antMatchers", "mvcMatchers", "regexMatchers");

  /**
   * {@code requestMatchers} of a request matcher registry.
   */
  UCallExpressionPattern REQUEST_MATCHERS_EXPRESSION = methodCall(ABSTRACT_REQUEST_MATCHER_REGISTRY, "requestMatchers");

  /**
   * {@code pathMatchers} of the reactive exchange matcher registry.
   */
  UCallExpressionPattern PATH_MATCHERS_EXPRESSION = methodCall(ABSTRACT_SERVER_WEB_EXCHANGE_MATCHER_REGISTRY, "pathMatchers");

  /**
   * The matchers {@code HttpSecurity} itself takes: {@code securityMatcher}, {@code antMatcher}, {@code regexMatcher}
   * and {@code mvcMatcher}.
   */
  UCallExpressionPattern HTTP_SECURITY_EXPRESSIONS =
    methodCall(HTTP_SECURITY, "securityMatcher", "antMatcher", "regexMatcher", "mvcMatcher");

  /**
   * The static factory {@code AntPathRequestMatcher.antMatcher(...)}.
   */
  UCallExpressionPattern ANT_PATH_REQUEST_MATCHER_EXPRESSION = methodCall(ANT_PATH_REQUEST_MATCHER, "antMatcher");

  /**
   * The static factory {@code RegexRequestMatcher.regexMatcher(...)}.
   */
  UCallExpressionPattern REGEX_PATH_REQUEST_MATCHER_EXPRESSION = methodCall(REGEX_REQUEST_MATCHER, "regexMatcher");

  /**
   * {@code pattern(...)} of the MVC request matcher builder.
   */
  UCallExpressionPattern MVC_REQUEST_MATCHER_BUILDER_EXPRESSION = methodCall(MVC_REQUEST_MATCHER_BUILDER, "pattern");

  UCallExpressionPattern ANT_PATH_REQUEST_MATCHER_CONSTRUCTOR = UastPatterns.callExpression().constructor(ANT_PATH_REQUEST_MATCHER);

  UCallExpressionPattern PATH_PATTERN_PARSER_SERVER_EXCHANGE_CONSTRUCTOR =
    UastPatterns.callExpression().constructor(PATH_PATTERN_PARSER_SERVER_WEB_EXCHANGE_MATCHER);

  private static UCallExpressionPattern methodCall(String className, String... methodNames) {
    return UastPatterns.callExpression().withResolvedMethod(
      PsiJavaPatterns.psiMethod().withName(methodNames).definedInClass(PsiJavaPatterns.psiClass().inheritorOf(false, className)), false);
  }
}
