/*
 * Gives the "autowires" group node its label, taken from the message bundle, and the
 * autowired-dependencies icon, the same for every instance.
 */
package com.intellij.spring.ide.structure.logical.dependencies

import com.intellij.ide.presentation.PresentationProvider
import com.intellij.spring.SpringApiIcons
import com.intellij.spring.core.analysis.services.SpringBundle

import javax.swing.Icon

class SpringBeanAutowiresPresentationProvider : PresentationProvider<SpringBeanAutowiresProvider>() {
  override fun getName(t: SpringBeanAutowiresProvider): String =
    SpringBundle.message("logical.spring.bean.autowires")

  override fun getIcon(t: SpringBeanAutowiresProvider): Icon =
    SpringApiIcons.ShowAutowiredDependencies

  /**
   * Accepts null and always returns an empty type name.
   */
  override fun getTypeName(t: SpringBeanAutowiresProvider?): String =
    ""
}
