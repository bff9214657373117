package com.intellij.spring.mvc.model.jam

import com.intellij.microservices.url.UrlPath
import com.intellij.microservices.url.references.DefaultFrameworkUrlPathSpecification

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
