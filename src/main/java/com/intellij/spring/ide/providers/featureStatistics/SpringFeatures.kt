/*
 * Holds feature switches; isAvailable reads the registry key on every access rather than caching
 * it.
 */
package com.intellij.spring.ide.providers.featureStatistics

import com.intellij.openapi.util.registry.Registry

object SpringFeatures {
  object GenerateSpringComponentAction {
    val isAvailable: Boolean
      get() = Registry.`is`("spring.generate.component.action")
  }
}
