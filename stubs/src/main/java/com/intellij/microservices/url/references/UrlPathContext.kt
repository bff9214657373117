// Stand-in for the host IDE's UrlPathContext: the URL requests a place in code stands for (one per scheme, authority and path prefix).
package com.intellij.microservices.url.references

import com.intellij.microservices.url.UrlResolveRequest

class UrlPathContext @JvmOverloads constructor(
  val resolveRequests: List<UrlResolveRequest>,
  /** Whether the place declares the URLs (a mapping) rather than uses them (a client call). */
  val isDeclaration: Boolean = false,
) {
  fun isEmpty(): Boolean = resolveRequests.isEmpty()
}
