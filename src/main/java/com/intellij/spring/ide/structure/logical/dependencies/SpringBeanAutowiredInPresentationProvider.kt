/*
 * Gives the "autowired in" group node its label, taken from the message bundle, and its icon.
 * Neither depends on the instance passed in.
 */
package com.intellij.spring.ide.structure.logical.dependencies

import com.intellij.ide.presentation.PresentationProvider
import com.intellij.spring.SpringApiIcons
import com.intellij.spring.core.analysis.services.SpringBundle

import javax.swing.Icon

class SpringBeanAutowiredInPresentationProvider : PresentationProvider<SpringBeanAutowiredInProvider>() {
  override fun getName(t: SpringBeanAutowiredInProvider): String =
    SpringBundle.message ("logical.spring.bean.autowired.in")

  override fun getIcon(t: SpringBeanAutowiredInProvider): Icon =
    SpringApiIcons.ShowAutowiredCandidates

  /**
   * The parameter is nullable here, unlike in the other two methods, and the result is always
   * empty.
   */
  override fun getTypeName(t: SpringBeanAutowiredInProvider?): String =
    ""
}
