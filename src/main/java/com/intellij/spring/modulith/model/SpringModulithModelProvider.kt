/*
 * Computes a module's application modules asynchronously; the service stores a null result as an
 * empty list.
 */
package com.intellij.spring.modulith.model

import com.intellij.openapi.module.Module

interface SpringModulithModelProvider {
  suspend fun getModel(module: Module): List<ApplicationModule>?
}
