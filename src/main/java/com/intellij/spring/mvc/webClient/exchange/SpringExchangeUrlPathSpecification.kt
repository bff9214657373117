/*
 * Turns an interface method into one URL resolve request that carries only the parsed path and the
 * HTTP method, so a client call can be matched to a server endpoint. Other declarations go to the
 * base class, and a method with no exchange annotation gives an empty context. Paths and the
 * method attribute count only when they are compile-time constants.
 */
package com.intellij.spring.mvc.webClient.exchange

import com.intellij.microservices.url.UrlResolveRequest
import com.intellij.microservices.url.references.FrameworkUrlPathSpecification
import com.intellij.microservices.url.references.UrlPathContext
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.PsiAnnotation
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiMethod

/**
 * URL paths of HTTP interface clients (`@HttpExchange`, `@GetExchange` ...): a client method stands for the path of
 * its exchange annotation joined with the interface's `@HttpExchange` path.
 */
object SpringExchangeUrlPathSpecification : FrameworkUrlPathSpecification() {
  private const val HTTP_EXCHANGE = "org.springframework.web.service.annotation.HttpExchange"
  private val EXCHANGE_METHODS = mapOf(
    "org.springframework.web.service.annotation.GetExchange" to "GET",
    "org.springframework.web.service.annotation.PostExchange" to "POST",
    "org.springframework.web.service.annotation.PutExchange" to "PUT",
    "org.springframework.web.service.annotation.PatchExchange" to "PATCH",
    "org.springframework.web.service.annotation.DeleteExchange" to "DELETE",
  )

  override fun getUrlPathContext(declaration: PsiElement): UrlPathContext {
    if (declaration !is PsiMethod) return super.getUrlPathContext(declaration)
    // The first matching annotation wins, and a method-level @HttpExchange counts as well as the
    // verb-specific ones.
    val annotation = declaration.annotations.firstOrNull { it.qualifiedName == HTTP_EXCHANGE || it.qualifiedName in EXCHANGE_METHODS }
                     ?: return UrlPathContext(emptyList())
    val prefix = declaration.containingClass?.getAnnotation(HTTP_EXCHANGE)?.let { path(it) } ?: ""
    // The verb-specific annotations fix the method. For @HttpExchange it is the "method" attribute
    // when that is a non-empty constant string, and otherwise null. For example,
    // @PostExchange("/items") in an interface annotated @HttpExchange("/api") gives POST and
    // "/api/items".
    val method = EXCHANGE_METHODS[annotation.qualifiedName]
                 ?: (annotation.findDeclaredAttributeValue("method")?.let { constant(it) } as? String)?.takeIf { it.isNotEmpty() }
    // The interface prefix and the method path are joined by plain concatenation before parsing.
    val path = parsePath(prefix + (path(annotation) ?: ""))
    return UrlPathContext(listOf(UrlResolveRequest(null, null, path, method)))
  }

  /**
   * The "value" attribute is preferred over "url", and a constant that is not a String gives null.
   */
  private fun path(annotation: PsiAnnotation): String? =
    (annotation.findDeclaredAttributeValue("value") ?: annotation.findDeclaredAttributeValue("url"))?.let { constant(it) } as? String

  private fun constant(value: PsiElement): Any? =
    JavaPsiFacade.getInstance(value.project).constantEvaluationHelper.computeConstantExpression(value)
}
