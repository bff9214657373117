/*
 * Lists, under an event publisher node, every listener for the published event type that
 * SpringEventModelUtils finds in the publisher's module and its project, and wraps each one in a
 * listener node.
 */
package com.intellij.spring.ide.structure.logical.events

import com.intellij.ide.structureView.logical.LogicalStructureElementsProvider
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.spring.core.analysis.jvm.jam.events.SpringEventModelUtils

class SpringEventListenersForPublisherProvider : LogicalStructureElementsProvider<SpringLogicalStructureEventPublisher, SpringLogicalStructureEventListener> {
  override fun getElements(parent: SpringLogicalStructureEventPublisher): List<SpringLogicalStructureEventListener> {
    // A publisher outside any module, or one whose event type does not resolve, yields no children
    // instead of failing.
    val module = ModuleUtilCore.findModuleForPsiElement(parent.eventPublisher.identifyingElement) ?: return emptyList()
    val eventType = parent.eventPublisher.eventType ?: return emptyList()
    val eventListeners = SpringEventModelUtils.getEventListeners(module.project, module, eventType)
    // Passes false here, whereas SpringEventListenersProvider uses the single-argument
    // constructor.
    return eventListeners.map { SpringLogicalStructureEventListener(it, false) }
  }
}
