// Stand-in for the host IDE's Kotlin UI DSL: builds a dialog panel of titled groups and rows of components.
package com.intellij.ui.dsl.builder

import com.intellij.openapi.ui.DialogPanel
import com.intellij.ui.components.JBCheckBox
import java.awt.BorderLayout
import javax.swing.BorderFactory
import javax.swing.BoxLayout
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel

/** How a cell's component fills its row horizontally. */
enum class AlignX { LEFT, CENTER, RIGHT, FILL }

/** One component of a row. */
interface Cell<out T : JComponent> {
  val component: T

  fun align(align: AlignX): Cell<T>

  fun applyToComponent(task: T.() -> Unit): Cell<T>
}

/** A row of components, with an optional label. */
interface Row {
  fun <T : JComponent> cell(component: T): Cell<T>

  fun checkBox(text: String): Cell<JBCheckBox>

  fun label(text: String): Cell<JLabel>
}

/** A panel of rows and groups. */
interface Panel {
  fun row(label: String? = null, init: Row.() -> Unit): Row

  /** A titled group of rows; indent shifts its rows right. */
  fun group(title: String? = null, indent: Boolean = true, init: Panel.() -> Unit): Row
}

/** Builds a panel. */
fun panel(init: Panel.() -> Unit): DialogPanel {
  val dialogPanel = DialogPanel()
  PanelImpl(dialogPanel).init()
  return dialogPanel
}

private class CellImpl<T : JComponent>(override val component: T) : Cell<T> {
  var alignX: AlignX = AlignX.LEFT

  override fun align(align: AlignX): Cell<T> = apply { alignX = align }

  override fun applyToComponent(task: T.() -> Unit): Cell<T> = apply { component.task() }
}

private class RowImpl(private val rowPanel: JPanel) : Row {
  override fun <T : JComponent> cell(component: T): Cell<T> {
    rowPanel.add(component)
    return CellImpl(component)
  }

  override fun checkBox(text: String): Cell<JBCheckBox> = cell(JBCheckBox(text))

  override fun label(text: String): Cell<JLabel> = cell(JLabel(text))
}

private class PanelImpl(private val container: JPanel) : Panel {
  override fun row(label: String?, init: Row.() -> Unit): Row {
    val rowPanel = JPanel()
    rowPanel.layout = BoxLayout(rowPanel, BoxLayout.X_AXIS)
    if (label != null) rowPanel.add(JLabel(label))
    val row = RowImpl(rowPanel)
    row.init()
    container.add(rowPanel)
    return row
  }

  override fun group(title: String?, indent: Boolean, init: Panel.() -> Unit): Row {
    val groupPanel = JPanel()
    groupPanel.layout = BoxLayout(groupPanel, BoxLayout.Y_AXIS)
    if (title != null) groupPanel.border = BorderFactory.createTitledBorder(title)
    if (indent) groupPanel.border = BorderFactory.createCompoundBorder(groupPanel.border, BorderFactory.createEmptyBorder(0, 20, 0, 0))
    PanelImpl(groupPanel).init()
    val holder = JPanel(BorderLayout())
    holder.add(groupPanel, BorderLayout.CENTER)
    container.add(holder)
    return RowImpl(holder)
  }
}
