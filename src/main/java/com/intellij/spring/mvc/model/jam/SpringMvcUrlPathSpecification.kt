package com.intellij.spring.mvc.model.jam

import com.intellij.microservices.url.UrlPath
import com.intellij.microservices.url.UrlResolveRequest
import com.intellij.microservices.url.references.DefaultFrameworkUrlPathSpecification
import com.intellij.microservices.url.references.FrameworkUrlPathSpecification
import com.intellij.microservices.url.references.UrlPathContext
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiMethod
import com.intellij.spring.mvc.mapping.UrlMappingElement
import com.intellij.spring.mvc.services.SpringMvcUtils

/**
 * Parses [path] string into [UrlPath]. An empty result is treated as the root `/` path.
 */
internal fun parsePathOrRoot(path: String): UrlPath {
  val urlPath = DefaultFrameworkUrlPathSpecification.parsePath(path)
  // Only a result equal to EMPTY falls back to the root; any other parsed path is returned
  // unchanged.
  if (urlPath != UrlPath.EMPTY) return urlPath
  return UrlPath.fromExactString("/")
}

/**
 * URL paths of Spring MVC request mappings: a handler method stands for the paths of its mapping annotation joined with
 * the class-level `@RequestMapping` paths, one request per path and HTTP method.
 */
object SpringMvcUrlPathSpecification : FrameworkUrlPathSpecification() {
  override fun parsePath(path: String): UrlPath = DefaultFrameworkUrlPathSpecification.parsePath(path)

  override fun getUrlPathContext(declaration: PsiElement): UrlPathContext {
    if (declaration !is PsiMethod) return super.getUrlPathContext(declaration)
    val psiClass = declaration.containingClass ?: return UrlPathContext(emptyList(), true)
    val requests = SpringMvcUtils.getUrlMappings(psiClass)
      .filter { it.navigationTarget == declaration }
      .flatMap { mapping ->
        val path = parsePathOrRoot(UrlMappingElement.getPathPresentation(mapping) ?: "/")
        val methods = mapping.method
        if (methods.isEmpty()) listOf(UrlResolveRequest(null, null, path))
        else methods.map { UrlResolveRequest(null, null, path, it.name) }
      }
    return UrlPathContext(requests, true)
  }
}
