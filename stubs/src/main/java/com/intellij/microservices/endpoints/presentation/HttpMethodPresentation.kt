// Stand-in for the host IDE's HttpMethodPresentation: how an HTTP endpoint is shown: its methods and path, e.g. `GET /owners`.
package com.intellij.microservices.endpoints.presentation

import com.intellij.navigation.ItemPresentation
import javax.swing.Icon

class HttpMethodPresentation(
  val path: String?,
  val methods: List<String>,
  /** Where the endpoint is defined (e.g. a class name), shown beside it. */
  val definitionSource: String?,
  private val icon: Icon?,
  val endpointType: String?,
) : ItemPresentation {
  override fun getPresentableText(): String =
    if (methods.isEmpty()) path ?: "" else methods.joinToString("|") + " " + (path ?: "")

  override fun getLocationString(): String? = definitionSource

  override fun getIcon(unused: Boolean): Icon? = icon
}
