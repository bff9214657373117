/*
 * Gives the allowed-dependencies node the same localized label for every instance, null included,
 * matching the name the attribute model is built with.
 */
package com.intellij.spring.modulith.structure.model

import com.intellij.ide.presentation.PresentationProvider
import com.intellij.spring.modulith.SpringModulithBundle

class SpringModulithAllowedDependenciesPresentationProvider : PresentationProvider<SpringModulithAllowedDependenciesAttributeModel>() {

  override fun getName(t: SpringModulithAllowedDependenciesAttributeModel?): String = SpringModulithBundle.message("structure.module.allowed.dependencies")
}
