/*
 * Supplies the display name and the parent-bean gutter icon for the implementations container that
 * SpringBeanImplementationsProvider adds to the logical structure view. The type name is always
 * empty.
 */
package com.intellij.spring.ide.structure.logical

import com.intellij.ide.presentation.PresentationProvider
import com.intellij.spring.SpringApiIcons
import com.intellij.spring.core.analysis.services.SpringBundle

import javax.swing.Icon

internal class SpringBeanImplementationsPresentationProvider : PresentationProvider<SpringBeanImplementationsProvider>() {
  override fun getName(t: SpringBeanImplementationsProvider) = SpringBundle.message("logical.spring.bean.implementations")

  override fun getIcon(t: SpringBeanImplementationsProvider): Icon = SpringApiIcons.Gutter.ParentBeanGutter

  override fun getTypeName(t: SpringBeanImplementationsProvider?) = ""

}
