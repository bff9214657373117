// Stand-in for the host IDE's PathVariableUtils: the path variables a URL context declares.
package com.intellij.microservices.url.parameters

import com.intellij.microservices.url.UrlPath
import com.intellij.microservices.url.references.UrlPathContext

object PathVariableUtils {
  /** The names of the `{variables}` of the context's paths, each once, in order. */
  @JvmStatic
  fun getPathVariablesFromContext(context: UrlPathContext): List<String> =
    context.resolveRequests.flatMap { request -> request.path.segments.mapNotNull { (it as? UrlPath.PathSegment.Variable)?.variableName } }
      .distinct()
}
