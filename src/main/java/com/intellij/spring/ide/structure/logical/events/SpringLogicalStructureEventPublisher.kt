/*
 * Wraps a publish-event descriptor as a navigable structure-view target. Validity and navigation
 * both go straight to the descriptor's identifying element. Equality and hash use only the
 * descriptor, so `internal` does not affect identity.
 */
package com.intellij.spring.ide.structure.logical.events

import com.intellij.ide.presentation.Presentation
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiTarget
import com.intellij.spring.core.analysis.jvm.jam.events.beans.PublishEventPointDescriptor

@Presentation(provider = SpringLogicalStructureEventPublisherPresentation::class)
class SpringLogicalStructureEventPublisher(val eventPublisher: PublishEventPointDescriptor, val internal: Boolean = true):PsiTarget {
  /**
   * No smart pointer is kept, so validity is read from the identifying element at call time.
   */
  override fun isValid(): Boolean = eventPublisher.identifyingElement.isValid

  override fun getNavigationElement(): PsiElement = eventPublisher.identifyingElement


  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false
    other as SpringLogicalStructureEventPublisher
    return eventPublisher == other.eventPublisher
  }

  override fun hashCode(): Int = eventPublisher.hashCode()
}
