/*
 * Shows a named interface type by its simple name, the text after the last dot. For example,
 * com.acme.orders.OrderService becomes OrderService, and a name without dots is shown whole.
 */
package com.intellij.spring.modulith.structure.model

import com.intellij.ide.structureView.logical.model.LogicalModelPresentationProvider
import com.intellij.ide.util.treeView.PresentableNodeDescriptor.ColoredFragment
import com.intellij.spring.modulith.structure.regularFragment

internal class SpringModulithNamedInterfaceTypePresentationProvider : LogicalModelPresentationProvider<SpringModulithNamedInterfaceType>() {

  override fun getColoredText(t: SpringModulithNamedInterfaceType): List<ColoredFragment> {
    val typeSimpleName = t.type.substringAfterLast(".")
    return listOf(regularFragment(typeSimpleName))
  }
}
