/*
 * Attribute node holding a module's allowed dependency strings under a fixed localized label, and
 * keeping the IntelliJ module alongside them.
 */
package com.intellij.spring.modulith.structure.model

import com.intellij.ide.presentation.Presentation
import com.intellij.openapi.module.Module
import com.intellij.spring.modulith.SpringModulithBundle

@Presentation(provider = SpringModulithAllowedDependenciesPresentationProvider::class)
class SpringModulithAllowedDependenciesAttributeModel(
  dependencies: List<String>,
  val module: Module
) : SpringModulithAttribute<List<String>>(SpringModulithBundle.message("structure.module.allowed.dependencies"), dependencies)
