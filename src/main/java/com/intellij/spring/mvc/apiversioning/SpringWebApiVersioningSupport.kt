package com.intellij.spring.mvc.apiversioning

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.module.Module
import com.intellij.psi.SmartPsiElementPointer
import com.intellij.spring.mvc.apiversioning.model.SpringApiVersioningConfiguration

/**
 * Extension point `com.intellij.spring.mvc.apiVersioningSupport`: a way API versioning of a Spring web application can
 * be configured (e.g. in a `WebMvcConfigurer`, or with Spring Boot properties).
 */
interface SpringWebApiVersioningSupport {
  /** The module's API versioning configuration made this way, or null. */
  fun getConfiguration(module: Module): SpringApiVersioningConfiguration?

  /** Where the module configures API versioning this way. */
  fun getConfigurationLocations(module: Module): List<SmartPsiElementPointer<*>>

  companion object {
    @JvmField
    val EP_NAME: ExtensionPointName<SpringWebApiVersioningSupport> = ExtensionPointName.create("com.intellij.spring.mvc.apiVersioningSupport")
  }
}
