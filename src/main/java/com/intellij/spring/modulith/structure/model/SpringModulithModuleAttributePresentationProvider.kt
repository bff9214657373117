/*
 * Renders a string attribute as a two-part label: the grayed name with a colon, then the value in
 * regular style.
 */
package com.intellij.spring.modulith.structure.model

import com.intellij.ide.structureView.logical.model.LogicalModelPresentationProvider
import com.intellij.ide.util.treeView.PresentableNodeDescriptor
import com.intellij.spring.modulith.structure.grayedFragment
import com.intellij.spring.modulith.structure.regularFragment

class SpringModulithModuleAttributePresentationProvider : LogicalModelPresentationProvider<SpringModulithStringAttribute>() {

  override fun getColoredText(t: SpringModulithStringAttribute): List<PresentableNodeDescriptor.ColoredFragment> = buildList {
    // For name "a" and value "b", this gives grayed "a: " followed by regular "b".
    add(grayedFragment(t.name + ": "))
    add(regularFragment(t.value))
  }
}
