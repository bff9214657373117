/*
 * Lists, under an event listener node, the publish points for that listener that
 * SpringEventModelUtils finds within the listener's module, and wraps each one in a publisher node
 * created with the flag false.
 */
package com.intellij.spring.ide.structure.logical.events

import com.intellij.ide.structureView.logical.LogicalStructureElementsProvider
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.spring.core.analysis.jvm.jam.events.SpringEventModelUtils

class SpringEventPublishersForListenerProvider : LogicalStructureElementsProvider<SpringLogicalStructureEventListener, SpringLogicalStructureEventPublisher> {
  override fun getElements(parent: SpringLogicalStructureEventListener): List<SpringLogicalStructureEventPublisher> {
    // A listener with no PSI element, or one whose element belongs to no module, yields an empty
    // list and no search is run.
    val module = parent.eventListener.psiElement?.let { ModuleUtilCore.findModuleForPsiElement(it) } ?: return emptyList()
    return SpringEventModelUtils.findPublishPoints(module, parent.eventListener).map { SpringLogicalStructureEventPublisher(it, false) }
  }
}
