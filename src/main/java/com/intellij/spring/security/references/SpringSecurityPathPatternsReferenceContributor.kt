/*
 * Registers URL references on string literals that Spring Security configuration code treats as
 * request paths. The first pattern covers literals passed as arguments to matcher-registry calls
 * and to URL-setting methods on the login, logout and exception-handling configurers. The second
 * pattern covers literals passed as the pattern argument of request-matcher constructors. Both
 * patterns are joined with or and feed one provider, which resolves the text as an HTTP URL.
 */
package com.intellij.spring.security.references

import com.intellij.microservices.jvm.url.uastUrlReferenceProvider
import com.intellij.microservices.url.UrlConstants
import com.intellij.patterns.PsiJavaPatterns
import com.intellij.patterns.StandardPatterns.or
import com.intellij.patterns.uast.callExpression
import com.intellij.patterns.uast.injectionHostUExpression
import com.intellij.psi.PsiReferenceContributor
import com.intellij.psi.PsiReferenceRegistrar
import com.intellij.psi.registerUastReferenceProvider

class SpringSecurityPathPatternsReferenceContributor : PsiReferenceContributor() {
  override fun registerReferenceProviders(registrar: PsiReferenceRegistrar) {
    // inCall accepts a literal that is an argument of any call matched by one of these patterns.
    // For AbstractAuthenticationFilterConfigurer, inheritorOf with strict set to false also
    // matches the class itself, not only its subclasses. The other receivers match only the exact
    // qualified class name.
    val httpCall = injectionHostUExpression().inCall(or(
      SpringSecurityPatterns.REQUEST_MATCHER_REGISTRY_EXPRESSIONS,
      SpringSecurityPatterns.ANT_PATH_REQUEST_MATCHER_EXPRESSION,
      SpringSecurityPatterns.PATH_MATCHERS_EXPRESSION,
      SpringSecurityPatterns.HTTP_SECURITY_EXPRESSIONS,
      SpringSecurityPatterns.MVC_REQUEST_MATCHER_BUILDER_EXPRESSION,
      SpringSecurityPatterns.REGEX_PATH_REQUEST_MATCHER_EXPRESSION,
      SpringSecurityPatterns.REQUEST_MATCHERS_EXPRESSION,
      callExpression().withMethodNames(listOf("loginPage",
                                              "loginProcessingUrl",
                                              "successForwardUrl",
                                              "failureUrl",
                                              "defaultSuccessUrl"))
        .withReceiver(
          PsiJavaPatterns.psiClass()
            .inheritorOf(false, "org.springframework.security.config.annotation.web.configurers.AbstractAuthenticationFilterConfigurer")),
      callExpression().withMethodNames(listOf("failureForwardUrl", "successForwardUrl"))
        .withReceiver(
          PsiJavaPatterns.psiClass().withQualifiedName("org.springframework.security.config.annotation.web.configurers.FormLoginConfigurer")),
      callExpression().withMethodNames(listOf("logoutUrl", "logoutSuccessUrl"))
        .withReceiver(PsiJavaPatterns.psiClass().withQualifiedName("org.springframework.security.config.annotation.web.configurers.LogoutConfigurer")),
      callExpression().withMethodNames(listOf("accessDeniedPage"))
        .withReceiver(PsiJavaPatterns.psiClass().withQualifiedName("org.springframework.security.config.annotation.web.configurers.ExceptionHandlingConfigurer"))
    ))

    // The argument index selects which constructor argument holds the path. It is 0 for every
    // matcher except MvcRequestMatcher, which uses index 1, so the first argument of an
    // MvcRequestMatcher is never offered URL references.
    val constructorPattern = or(injectionHostUExpression().constructorParameter(0, "org.springframework.security.web.util.matcher.AntPathRequestMatcher"),
                         injectionHostUExpression()
                           .constructorParameter(0, "org.springframework.security.web.server.util.matcher.PathPatternParserServerWebExchangeMatcher"),
                         injectionHostUExpression()
                           .constructorParameter(1, "org.springframework.security.web.servlet.util.matcher.MvcRequestMatcher"),
                         injectionHostUExpression()
                           .constructorParameter(0, "org.springframework.security.web.util.matcher.RegexRequestMatcher"))

    val injectionHostPattern = or(httpCall, constructorPattern)
    // Both pattern groups share one provider limited to HTTP_SCHEMES and registered at default
    // priority, so either group yields the same kind of URL reference.
    registrar.registerUastReferenceProvider(injectionHostPattern,
                                            uastUrlReferenceProvider(UrlConstants.HTTP_SCHEMES), PsiReferenceRegistrar.DEFAULT_PRIORITY)
  }
}
