/*
 * Supplies the container node for event listeners under a bean with its label, taken from the
 * Spring message bundle, and the listener icon.
 */
package com.intellij.spring.ide.structure.logical.events

import com.intellij.ide.presentation.PresentationProvider
import com.intellij.spring.SpringApiIcons
import com.intellij.spring.core.analysis.services.SpringBundle

class SpringEventListenerPresentationProvider : PresentationProvider<SpringEventListenersProvider>() {
  override fun getName(t: SpringEventListenersProvider) = SpringBundle.message("logical.spring.event.listeners")

  override fun getIcon(t: SpringEventListenersProvider) = SpringApiIcons.Listener
  override fun getTypeName(t: SpringEventListenersProvider?) = ""
}
