/*
 * Exposes an "event" property for a service method node, listing the names of its event listener
 * classes and skipping unnamed ones.
 */
package com.intellij.spring.ide.structure.logical.services

import com.intellij.ide.structureView.logical.PropertyElementProvider

class SpringServiceMethodEventsProvider : PropertyElementProvider<SpringServiceMethodLogicalModel, String> {
  override val propertyName = "event"

  override fun getElements(parent: SpringServiceMethodLogicalModel): List<String> {
    return parent.eventListenerClasses.mapNotNull { it.name }
  }
}
