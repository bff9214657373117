package com.intellij.spring.core.analysis.jvm.jam.events

import com.intellij.jam.JamElement
import com.intellij.jam.JamService
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiMethod
import com.intellij.semantic.SemKey

/**
 * A method that listens to application events: it is called with each published event of the
 * classes it listens to.
 */
interface SpringEventListener : JamElement {
  /** The listening method; null when it is gone. */
  val psiElement: PsiMethod?

  /**
   * The event classes the method listens to: those its annotation names, else the type of its one
   * parameter.
   */
  val eventListenerClasses: List<PsiClass>

  companion object {
    /** The key under which the semantic model keeps the event listeners of a method. */
    @JvmField
    val EVENT_LISTENER_ROOT_JAM_KEY: SemKey<SpringEventListener> =
      JamService.JAM_ELEMENT_KEY.subKey<SpringEventListener>("SpringEventListener")
  }
}
