/*
 * Lets the user pick one of the given source roots and enter a package for a new Spring component
 * container. The init block fills and renders the root combo box, prefills the package field and
 * preselects a root before calling init(), which builds the form via createCenterPanel. Callers
 * then read the chosen root, and the package as a relative path.
 */
package com.intellij.spring.ide.highlighting.create.containers

import com.intellij.icons.AllIcons
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.ComboBox
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.refactoring.ui.PackageNameReferenceEditorCombo
import com.intellij.spring.core.analysis.services.SpringBundle
import com.intellij.spring.create.SpringComponentContainerProvider
import com.intellij.util.ui.FormBuilder
import com.intellij.util.ui.JBUI

import java.awt.Component

import javax.swing.DefaultComboBoxModel
import javax.swing.DefaultListCellRenderer
import javax.swing.JComponent
import javax.swing.JList
import javax.swing.JPanel

internal class DirectorySelectionDialog(
  project: Project,
  context: SpringComponentContainerProvider.Context,
  sourceRoots: List<SourceRootInfo>,
  defaultSourceRoot: VirtualFile? = null
) : DialogWrapper(project, true) {

  private val sourceRootsComboBox = ComboBox<SourceRootInfo>()
  private val packageNameField: PackageNameReferenceEditorCombo

  init {
    title = SpringBundle.message("spring.component.container.custom.package.dialog.title")

    val sourceRootsModel = DefaultComboBoxModel<SourceRootInfo>()
    sourceRoots.forEach { sourceRootsModel.addElement(it) }
    sourceRootsComboBox.model = sourceRootsModel
    // Shows each root as its folder name plus the module in brackets, with a test or source icon:
    // root "java" in module "app" reads "java [app]", while an empty module name leaves the folder
    // name and a trailing space.
    sourceRootsComboBox.renderer = object : DefaultListCellRenderer() {
      override fun getListCellRendererComponent(
        list: JList<*>?,
        value: Any?,
        index: Int,
        isSelected: Boolean,
        cellHasFocus: Boolean,
      ): Component {
        val component = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus)
        if (value is SourceRootInfo) {
          val icon = if (value.isTestRoot) AllIcons.Modules.TestRoot else AllIcons.Modules.SourceRoot
          val text = value.sourceRoot.name + " " +
                     if (value.moduleName.isNotEmpty()) "[" + value.moduleName + "]" else ""
          setText(text)
          setIcon(icon)
        }
        return component
      }
    }

    val defaultPackage = getDefaultPackage(context, defaultSourceRoot)
    packageNameField = PackageNameReferenceEditorCombo(
      defaultPackage,
      project,
      "spring.component.package",
      SpringBundle.message("spring.component.container.custom.package.dialog.select.package")
    )

    // Set default source root if provided
    if (defaultSourceRoot != null) {
      // Matches by path, not by object identity; if no entry matches, the model keeps the first
      // element, which it selected when that element was added.
      for (i in 0 until sourceRootsModel.size) {
        val sourceRoot = sourceRootsModel.getElementAt(i)
        if (sourceRoot.sourceRoot.path == defaultSourceRoot.path) {
          sourceRootsComboBox.selectedIndex = i
          break
        }
      }
    } else if (sourceRoots.isNotEmpty()) {
      sourceRootsComboBox.selectedIndex = 0
    }

    // Must come after packageNameField is assigned, because init() builds the content through
    // createCenterPanel, which places that field.
    init()
  }

  /**
   * Casts the selected item, so it needs a selection, which exists whenever the list passed in was
   * not empty.
   */
  fun getSelectedSourceRoot(): VirtualFile {
    return (sourceRootsComboBox.selectedItem as SourceRootInfo).sourceRoot
  }

  /**
   * Package as a slash-separated path, e.g. "com.acme.web" becomes "com/acme/web"; an empty field
   * gives an empty string.
   */
  val selectedDirectory: String
    get() = packageNameField.text.replace('.', '/')

  override fun createCenterPanel(): JComponent {
    val panel = FormBuilder.createFormBuilder()
      .addLabeledComponent(SpringBundle.message("spring.component.container.custom.package.dialog.source.root"), sourceRootsComboBox)
      .addLabeledComponent(SpringBundle.message("spring.component.container.custom.package.dialog.package"), packageNameField)
      .addComponentFillVertically(JPanel(), 0)
      .getPanel()
    panel.setPreferredSize(JBUI.size(500, 100))
    return panel
  }

  override fun getPreferredFocusedComponent(): JComponent {
    return packageNameField
  }
}
