/*
 * Builds the attribute children shown under one Spring Modulith module in the logical structure
 * view, turning fields of the module model into attribute nodes.
 */
package com.intellij.spring.modulith.structure

import com.intellij.ide.structureView.logical.LogicalStructureElementsProvider
import com.intellij.spring.modulith.SpringModulithBundle
import com.intellij.spring.modulith.structure.model.SpringModulithAllowedDependenciesAttributeModel
import com.intellij.spring.modulith.structure.model.SpringModulithAttribute
import com.intellij.spring.modulith.structure.model.SpringModulithModuleModel
import com.intellij.spring.modulith.structure.model.SpringModulithNamedInterfacesModel
import com.intellij.spring.modulith.structure.model.SpringModulithStringAttribute

class SpringModulithModuleStructureProvider : LogicalStructureElementsProvider<SpringModulithModuleModel, SpringModulithAttribute<*>> {

  override fun getElements(parent: SpringModulithModuleModel): List<SpringModulithAttribute<*>> {
    // The order of the adds sets the display order: the id comes first, then allowed dependencies,
    // then named interfaces.
    val attributes = mutableListOf<SpringModulithAttribute<*>>()

    attributes.add(SpringModulithStringAttribute(SpringModulithBundle.message("structure.module.id"), parent.id))
    // A null or empty dependency list yields no node, so only modules that declare dependencies
    // show that entry.
    parent.allowedDependencies?.takeIf { it.isNotEmpty() }?.let { allowedDependencies ->
      attributes.add(SpringModulithAllowedDependenciesAttributeModel(allowedDependencies, parent.module))
    }
    // Named interfaces are checked for emptiness only, with no null check, so an empty collection
    // adds nothing.
    if (parent.namedInterfaces.isNotEmpty()) {
      attributes.add(SpringModulithNamedInterfacesModel(parent.namedInterfaces, parent.module))
    }
    return attributes
  }
}
