/*
 * Labels a named interface node with its name and, except for the unnamed one, its base package in
 * gray.
 */
package com.intellij.spring.modulith.structure.model

import com.intellij.ide.structureView.logical.model.LogicalModelPresentationProvider
import com.intellij.ide.util.treeView.PresentableNodeDescriptor.ColoredFragment
import com.intellij.spring.modulith.structure.grayedFragment
import com.intellij.spring.modulith.structure.regularFragment

internal class SpringModulithNamedInterfaceModelPresentationProvider : LogicalModelPresentationProvider<SpringModulithNamedInterfaceModel>() {

  override fun getColoredText(t: SpringModulithNamedInterfaceModel): List<ColoredFragment> {
    val result: ArrayList<ColoredFragment> = ArrayList()
    result.add(regularFragment(t.name))
    // The literal <<UNNAMED>> name gets no package suffix. Any other name, such as api with base
    // package com.acme.api, yields "api" and " com.acme.api".
    if (t.name != "<<UNNAMED>>") {
      result.add(grayedFragment(" " + t.basePackage))
    }
    return result
  }
}
