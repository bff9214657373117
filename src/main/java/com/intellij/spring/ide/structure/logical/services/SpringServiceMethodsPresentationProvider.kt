/*
 * Labels the grouping node for bean methods with a localized title and the plain method icon, and
 * gives it no type text.
 */
package com.intellij.spring.ide.structure.logical.services

import com.intellij.icons.AllIcons
import com.intellij.ide.presentation.PresentationProvider
import com.intellij.spring.core.analysis.services.SpringBundle
import javax.swing.Icon

class SpringServiceMethodsPresentationProvider : PresentationProvider<SpringServiceMethodsProvider>() {
  override fun getName(t: SpringServiceMethodsProvider): String {
    return SpringBundle.message("logical.spring.service.methods")
  }

  override fun getIcon(t: SpringServiceMethodsProvider): Icon {
    return AllIcons.Nodes.Method
  }

  override fun getTypeName(t: SpringServiceMethodsProvider?): String {
    return ""
  }

}
