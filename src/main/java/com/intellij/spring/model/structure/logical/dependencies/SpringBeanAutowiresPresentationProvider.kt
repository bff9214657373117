package com.intellij.spring.model.structure.logical.dependencies

import com.intellij.ide.presentation.PresentationProvider
import com.intellij.spring.SpringApiIcons
import javax.swing.Icon

/**
 * Shows the group of a bean's autowired dependencies in the logical structure.
 */
class SpringBeanAutowiresPresentationProvider : PresentationProvider<SpringBeanAutowiresProvider>() {
  override fun getName(t: SpringBeanAutowiresProvider): String = "Autowired dependencies"

  override fun getIcon(t: SpringBeanAutowiresProvider): Icon = SpringApiIcons.ShowAutowiredDependencies
}
