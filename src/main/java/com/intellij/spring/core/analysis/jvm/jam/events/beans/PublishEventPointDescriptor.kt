package com.intellij.spring.core.analysis.jvm.jam.events.beans

import com.intellij.psi.PsiElement
import com.intellij.psi.PsiType
import org.jetbrains.uast.UExpression

/**
 * A place that publishes an application event: the argument of a publishEvent call, with the type
 * of the event it passes.
 */
class PublishEventPointDescriptor private constructor(
  /** The published expression in the source. */
  val identifyingElement: PsiElement,
  /** The type of the published event; null when it cannot be told. */
  val eventType: PsiType?,
) {
  override fun equals(other: Any?): Boolean = other is PublishEventPointDescriptor && identifyingElement == other.identifyingElement

  override fun hashCode(): Int = identifyingElement.hashCode()

  override fun toString(): String = identifyingElement.text

  companion object {
    /** The descriptor of the published argument expression. */
    @JvmStatic
    fun create(argument: UExpression): PublishEventPointDescriptor {
      val psi = argument.sourcePsi ?: argument.javaPsi ?: error("published expression without source")
      return PublishEventPointDescriptor(psi, argument.expressionType)
    }
  }
}
