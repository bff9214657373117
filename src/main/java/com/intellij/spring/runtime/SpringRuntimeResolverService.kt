package com.intellij.spring.runtime

import com.intellij.openapi.application.ApplicationManager

/**
 * Makes the runtime resources and bean resolvers of the beans a running application reports.
 */
interface SpringRuntimeResolverService {
  fun createResource(description: String, path: String): SpringRuntimeResource

  fun createBeanResolver(id: String, type: String?, name: String?, factoryMethodName: String?,
                         resource: SpringRuntimeResource?): SpringRuntimeBeanResolver

  /**
   * The path without its "file:" protocol prefix.
   */
  fun removeFileProtocol(path: String): String

  companion object {
    @JvmStatic
    fun getInstance(): SpringRuntimeResolverService =
      ApplicationManager.getApplication().getService(SpringRuntimeResolverService::class.java)
  }
}
