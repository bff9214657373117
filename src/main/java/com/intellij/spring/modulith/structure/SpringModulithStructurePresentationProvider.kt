/*
 * Supplies the fixed label and icon for the node that groups Spring Modulith modules; both methods
 * ignore the given provider instance, which may be null.
 */
package com.intellij.spring.modulith.structure

import com.intellij.icons.AllIcons
import com.intellij.ide.presentation.PresentationProvider
import com.intellij.spring.modulith.SpringModulithBundle
import javax.swing.Icon

class SpringModulithStructurePresentationProvider : PresentationProvider<SpringModulithStructureProvider>() {

  override fun getName(t: SpringModulithStructureProvider?): String = SpringModulithBundle.message("structure.modulith.modules")

  override fun getIcon(t: SpringModulithStructureProvider?): Icon = AllIcons.ObjectBrowser.FlattenModules
}
