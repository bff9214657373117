/*
 * Three providers expand structure view nodes into child nodes: allowed dependencies into one node
 * per dependency, named interfaces into one node per interface, and a named interface into one
 * node per type. Each child is built from one element of the parent's list and takes the parent's
 * module, so the module is passed down every level, and children keep the order of that list.
 */
package com.intellij.spring.modulith.structure

import com.intellij.ide.structureView.logical.LogicalStructureElementsProvider
import com.intellij.spring.modulith.structure.model.SpringModulithAllowedDependenciesAttributeModel
import com.intellij.spring.modulith.structure.model.SpringModulithAllowedDependencyModel
import com.intellij.spring.modulith.structure.model.SpringModulithNamedInterfaceModel
import com.intellij.spring.modulith.structure.model.SpringModulithNamedInterfaceType
import com.intellij.spring.modulith.structure.model.SpringModulithNamedInterfacesModel

/**
 * The allowed dependencies of a module, one node each.
 */
class SpringModulithAllowedDependenciesStructureProvider :
  LogicalStructureElementsProvider<SpringModulithAllowedDependenciesAttributeModel, SpringModulithAllowedDependencyModel> {
  /**
   * An empty value list gives no child nodes, and a repeated dependency gives a repeated node.
   */
  override fun getElements(parent: SpringModulithAllowedDependenciesAttributeModel): List<SpringModulithAllowedDependencyModel> =
    parent.value.map { SpringModulithAllowedDependencyModel(it, parent.module) }
}

/**
 * The named interfaces of a module (name, base package, types), one node each.
 */
class SpringModulithNamedInterfacesStructureProvider :
  LogicalStructureElementsProvider<SpringModulithNamedInterfacesModel, SpringModulithNamedInterfaceModel> {
  /**
   * Destructuring goes by component position, so each entry's first three components must be name,
   * base package and types in that order.
   */
  override fun getElements(parent: SpringModulithNamedInterfacesModel): List<SpringModulithNamedInterfaceModel> =
    parent.interfaces.map { (name, basePackage, types) -> SpringModulithNamedInterfaceModel(name, basePackage, types, parent.module) }
}

/**
 * The types of a named interface, one node each.
 */
class SpringModulithNamedInterfaceTypesStructureProvider :
  LogicalStructureElementsProvider<SpringModulithNamedInterfaceModel, SpringModulithNamedInterfaceType> {
  override fun getElements(parent: SpringModulithNamedInterfaceModel): List<SpringModulithNamedInterfaceType> =
    parent.types.map { SpringModulithNamedInterfaceType(it, parent.module) }
}
