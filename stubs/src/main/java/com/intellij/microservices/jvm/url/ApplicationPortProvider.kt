// Stand-in for the host IDE's ApplicationPortProvider: the ports a module's application serves on, gathered from the extensions.
package com.intellij.microservices.jvm.url

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.module.Module

interface ApplicationPortProvider {
  fun getApplicationPorts(module: Module): List<Int>

  companion object {
    @JvmField
    val EP_NAME: ExtensionPointName<ApplicationPortProvider> = ExtensionPointName.create("com.intellij.microservices.applicationPortProvider")

    /** The ports of every extension, in extension order, each once. */
    fun getApplicationPorts(module: Module): List<Int> = EP_NAME.extensionList.flatMap { it.getApplicationPorts(module) }.distinct()
  }
}
