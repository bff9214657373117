/*
 * Labels an allowed dependency node with its raw dependency string and picks its icon by the form
 * of that string.
 */
package com.intellij.spring.modulith.structure.model

import com.intellij.icons.AllIcons
import com.intellij.ide.structureView.logical.model.LogicalModelPresentationProvider
import com.intellij.spring.modulith.model.NAMED_INTERFACE_DEPENDENCY_REGEX
import javax.swing.Icon

class SpringModulithAllowedDependencyPresentationProvider : LogicalModelPresentationProvider<SpringModulithAllowedDependencyModel>() {
  override fun getName(t: SpringModulithAllowedDependencyModel): String = t.dependency

  override fun getIcon(t: SpringModulithAllowedDependencyModel): Icon? {
    // Strings matching the named-interface pattern get the package icon; every other string gets
    // the module icon.
    return if (NAMED_INTERFACE_DEPENDENCY_REGEX.matches(t.dependency)) AllIcons.Nodes.Package
    else AllIcons.Nodes.Module
  }
}
