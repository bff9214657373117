package com.intellij.spring.templates

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.module.Module

/**
 * Gives the templates of Spring classes that a part of the plug-in offers: the file templates that
 * create them and the live templates that write them.
 */
interface SpringTemplateProvider {
  /**
   * The templates for the module; with no module, every template the provider has.
   */
  fun getTemplates(module: Module?): Collection<SpringFileTemplateDescriptor>

  companion object {
    @JvmField
    val EP_NAME: ExtensionPointName<SpringTemplateProvider> = ExtensionPointName.create("com.intellij.spring.templateProvider")

    /**
     * The templates of every registered provider, those of higher priority first.
     */
    fun getTemplates(module: Module?): List<SpringFileTemplateDescriptor> =
      EP_NAME.extensionList.flatMap { it.getTemplates(module) }.sortedByDescending { it.priority }
  }
}
