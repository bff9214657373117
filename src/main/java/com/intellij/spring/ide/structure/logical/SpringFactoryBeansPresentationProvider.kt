/*
 * Gives one name and the bean-factory icon to any container provider. Both the registry provider
 * and the factory-beans provider use it.
 */
package com.intellij.spring.ide.structure.logical

import com.intellij.ide.presentation.PresentationProvider
import com.intellij.ide.structureView.logical.ContainerElementsProvider
import com.intellij.spring.SpringApiIcons
import com.intellij.spring.core.analysis.services.SpringBundle

import javax.swing.Icon

class SpringFactoryBeansPresentationProvider : PresentationProvider<ContainerElementsProvider<*, *>>() {
  override fun getName(t: ContainerElementsProvider<*, *>?) = SpringBundle.message("spring.beans")

  override fun getIcon(t: ContainerElementsProvider<*, *>?): Icon = SpringApiIcons.SpringBeanFactory

  /**
   * The type name is always empty, whatever provider is passed.
   */
  override fun getTypeName(t: ContainerElementsProvider<*, *>?) = ""
}
