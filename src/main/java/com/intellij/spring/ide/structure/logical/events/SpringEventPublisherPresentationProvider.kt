/*
 * Supplies the container node for event publishers with its label, taken from the Spring message
 * bundle, and the gutter publisher icon from SpringApiIcons, for display in the logical structure
 * view.
 */
package com.intellij.spring.ide.structure.logical.events

import com.intellij.ide.structureView.logical.model.LogicalContainerPresentationProvider
import com.intellij.spring.SpringApiIcons
import com.intellij.spring.core.analysis.services.SpringBundle

@Suppress("UnusedDeclaration")
class SpringEventPublisherPresentationProvider : LogicalContainerPresentationProvider<SpringEventPublishersProvider>() {
  override fun getName(t: SpringEventPublishersProvider) = SpringBundle.message("logical.spring.event.publishers")

  override fun getIcon(t: SpringEventPublishersProvider) = SpringApiIcons.Gutter.Publisher
}
