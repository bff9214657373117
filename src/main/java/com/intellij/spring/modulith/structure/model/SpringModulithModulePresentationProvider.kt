/*
 * Builds the tree label for a module model: the display name, the base package in a grayed
 * fragment and, for open modules only, an extra marker. Nested modules get a separate icon.
 */
package com.intellij.spring.modulith.structure.model

import com.intellij.ide.structureView.logical.model.LogicalModelPresentationProvider
import com.intellij.ide.util.treeView.PresentableNodeDescriptor.ColoredFragment
import com.intellij.spring.modulith.SpringModulithBundle
import com.intellij.spring.modulith.SpringModulithIcons
import com.intellij.spring.modulith.structure.grayedFragment
import com.intellij.spring.modulith.structure.regularFragment
import javax.swing.Icon

internal class SpringModulithModulePresentationProvider : LogicalModelPresentationProvider<SpringModulithModuleModel>() {

  /**
   * For example, displayName Orders with basePackage com.acme.orders and open=true gives three
   * fragments: "Orders", " com.acme.orders" and " | " followed by the open text from the bundle.
   */
  override fun getColoredText(t: SpringModulithModuleModel): List<ColoredFragment> {
    val result: ArrayList<ColoredFragment> = ArrayList()
    result.add(regularFragment(t.displayName))
    result.add(grayedFragment(" " + t.basePackage))
    if (t.open) {
      result.add(grayedFragment(" | " + SpringModulithBundle.message("structure.module.open")))
    }

    return result
  }

  override fun getIcon(appModule: SpringModulithModuleModel): Icon {
    return if (appModule.nested) SpringModulithIcons.PackageNested else SpringModulithIcons.PackagePublic
  }

  override fun getTypeName(appModule: SpringModulithModuleModel): String {
    return ""
  }
}
