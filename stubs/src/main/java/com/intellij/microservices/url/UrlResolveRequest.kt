// Stand-in for the host IDE's UrlResolveRequest: what a URL reference asks to resolve: scheme, authority, path and HTTP method hints.
package com.intellij.microservices.url

class UrlResolveRequest @JvmOverloads constructor(
  val schemeHint: String?,
  val authorityHint: String?,
  val path: UrlPath,
  val method: String? = null,
)
