/*
 * Wraps a SpringEventListener as a navigable structure-view target. It holds a smart pointer to
 * the listener's PSI element so the node can still find it after edits. Equality and hash use only
 * the wrapped listener, so two wrappers that differ only in `internal` count as the same element.
 */
package com.intellij.spring.ide.structure.logical.events

import com.intellij.ide.presentation.Presentation
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiTarget
import com.intellij.psi.createSmartPointer
import com.intellij.spring.core.analysis.jvm.jam.events.SpringEventListener

@Presentation(provider = SpringLogicalStructureEventListenerPresentation::class)
class SpringLogicalStructureEventListener(val eventListener: SpringEventListener, val internal: Boolean = true) : PsiTarget {
  /**
   * Null when the listener has no PSI element; isValid then reports false.
   */
  private val pointer = eventListener.psiElement?.createSmartPointer()

  override fun isValid(): Boolean = pointer?.element?.isValid ?: false

  /**
   * Throws NullPointerException when there is no pointer or its element is gone, which is exactly
   * when isValid returns false.
   */
  override fun getNavigationElement(): PsiElement = pointer?.element!!

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false
    other as SpringLogicalStructureEventListener
    return eventListener == other.eventListener
  }

  override fun hashCode(): Int = eventListener.hashCode()
}
