// Stand-in for the host IDE's MicroservicesBundle: the texts of the platform's URL and endpoint support; parameters fill {0}, {1} ...
package com.intellij.microservices

import java.text.MessageFormat

object MicroservicesBundle {
  private val messages = mapOf(
    "PathVariableInspection.cannot.resolve" to "Cannot resolve path variable ''{0}'' in request mapping",
    "PathVariableInspection.unused" to "Path variable ''{0}'' is not consumed by the method",
    "PathVariableInspection.replace.with" to "Replace with ''{0}''",
  )

  /** The text of the key; a key the stand-in does not hold reads as !key!, as a missing key does in the host. */
  @JvmStatic
  fun message(key: String, vararg params: Any): String {
    val text = messages[key] ?: return "!$key!"
    return if (params.isEmpty()) text else MessageFormat.format(text, *params)
  }
}
