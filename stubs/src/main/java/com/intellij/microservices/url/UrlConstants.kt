// Stand-in for the host IDE's UrlConstants: the URL schemes the URL support knows.
package com.intellij.microservices.url

object UrlConstants {
  const val HTTP_SCHEME: String = "http://"
  const val HTTPS_SCHEME: String = "https://"

  @JvmField
  val HTTP_SCHEMES: List<String> = listOf(HTTP_SCHEME, HTTPS_SCHEME)
}
