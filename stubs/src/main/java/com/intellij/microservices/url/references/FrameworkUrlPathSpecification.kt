// Stand-in for the host IDE's FrameworkUrlPathSpecification: how a framework writes URL paths (e.g. `{name}` variables) and which URLs a declaration stands for.
package com.intellij.microservices.url.references

import com.intellij.microservices.url.UrlPath
import com.intellij.microservices.url.UrlResolveRequest
import com.intellij.psi.ElementManipulators
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiLanguageInjectionHost

abstract class FrameworkUrlPathSpecification {
  /** The path as segments: `{name}` (or `{name:regex}`, or `{*name}` that takes the rest of the path) segments are variables, the others exact. */
  open fun parsePath(path: String): UrlPath = UrlPath(path.split("/").map { segment ->
    if (segment.length >= 2 && segment.startsWith("{") && segment.endsWith("}")) {
      UrlPath.PathSegment.Variable(segment.substring(1, segment.length - 1).substringBefore(':').removePrefix("*"))
    }
    else UrlPath.PathSegment.Exact(segment)
  })

  /** The URLs the declaration stands for: for a string literal, the path it writes. */
  open fun getUrlPathContext(declaration: PsiElement): UrlPathContext {
    if (declaration !is PsiLanguageInjectionHost) return UrlPathContext(emptyList())
    return UrlPathContext(listOf(UrlResolveRequest(null, null, parsePath(ElementManipulators.getValueText(declaration)))))
  }
}
