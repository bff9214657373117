// Stand-in for the host IDE's top-level HTTP_SCHEMES: the URL schemes of HTTP.
package com.intellij.microservices.url

@JvmField
val HTTP_SCHEMES: List<String> = UrlConstants.HTTP_SCHEMES
