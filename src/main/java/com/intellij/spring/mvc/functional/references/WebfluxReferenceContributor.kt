/*
 * Registers reference providers that make string literals in WebFlux routing calls navigable.
 * Strings passed to calls matching webfluxMethodCallPattern get HTTP path references, rooted at
 * the context from WebfluxUrlPathSpecification, plus path-variable references. Expressions
 * matching webfluxPathCallPattern get URL references, and string arguments of pathVariable calls
 * get references from ServerRequestPathVariableReferenceProvider.
 */
package com.intellij.spring.mvc.functional.references

import com.intellij.microservices.jvm.pathvars.PathVariableReferenceProvider
import com.intellij.microservices.jvm.url.UastUrlPathReferenceProvider
import com.intellij.microservices.jvm.url.uastUrlPathReferenceInjectorForScheme
import com.intellij.microservices.jvm.url.uastUrlReferenceProvider
import com.intellij.microservices.url.HTTP_SCHEMES
import com.intellij.patterns.uast.callExpression
import com.intellij.patterns.uast.injectionHostUExpression
import com.intellij.psi.PsiReferenceContributor
import com.intellij.psi.PsiReferenceRegistrar
import com.intellij.psi.registerReferenceProviderByUsage
import com.intellij.psi.registerUastReferenceProvider

class WebfluxReferenceContributor : PsiReferenceContributor() {

  override fun registerReferenceProviders(registrar: PsiReferenceRegistrar) {

    registrar.registerUastReferenceProvider(
      injectionHostUExpression().inCall(webfluxMethodCallPattern),
      UastUrlPathReferenceProvider { uExpression, element ->
        uastUrlPathReferenceInjectorForScheme(HTTP_SCHEMES)
          .withDefaultRootContextProviderFactory { WebfluxUrlPathSpecification.getUrlPathContext(element) }
          .buildReferences(uExpression)
          .forPsiElement(element)
      }
    )

    registrar.registerUastReferenceProvider(
      webfluxPathCallPattern,
      uastUrlReferenceProvider(HTTP_SCHEMES)
    );

    registrar.registerReferenceProviderByUsage(
      injectionHostUExpression().inCall(webfluxMethodCallPattern),
      PathVariableReferenceProvider.TO_PATH_VARIABLE
    );

    // Matches on method name alone, so a pathVariable call on any receiver qualifies.
    val serverRequestPathVariable = injectionHostUExpression()
      .inCall(callExpression().withMethodName("pathVariable"))

    registrar.registerUastReferenceProvider(
      serverRequestPathVariable,
      ServerRequestPathVariableReferenceProvider
    )
  }
}
