/*
 * Builds runtime resource and bean-resolver objects by passing the arguments straight to their
 * implementation constructors. It also strips a file protocol prefix from paths and pulls a
 * bracketed path out of a description string.
 */
package com.intellij.spring.ide.providers.runtime

import com.intellij.spring.runtime.SpringRuntimeBeanResolver
import com.intellij.spring.runtime.SpringRuntimeResolverService
import com.intellij.spring.runtime.SpringRuntimeResource

class SpringRuntimeResolverServiceImpl : SpringRuntimeResolverService {
  override fun createResource(description: String, path: String): SpringRuntimeResource {
    return SpringRuntimeResourceImpl(description, path)
  }

  override fun createBeanResolver(id: String, type: String?, name: String?, factoryMethodName: String?, resource: SpringRuntimeResource?): SpringRuntimeBeanResolver {
    return SpringRuntimeBeanResolverImpl(id, type, name, factoryMethodName, resource)
  }

  override fun removeFileProtocol(path: String): String {
    return path.removePrefix("file:").removePrefix("//")
  }

  /**
   * Returns the text after the first '[' up to the next ']', or else up to the next single quote,
   * or else to the end. "file [app.xml]" gives "app.xml", and empty contents such as "[]" give
   * null.
   */
  fun extractPath(description: String) : String? {
    val start = description.indexOf('[')
    if (start < 0 || start == description.length - 1) return null
    val substr = description.substring(start + 1)
    var end = substr.indexOf(']')
    if (end == 0) return null
    if (end > 0) return substr.substring(0, end)
    end = substr.indexOf('\'')
    if (end == 0) return null
    if (end > 0) return substr.substring(0, end)
    return substr
  }
}
