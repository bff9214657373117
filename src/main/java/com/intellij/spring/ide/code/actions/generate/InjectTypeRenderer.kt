/*
 * List cell renderer for injection types. Each item is shown with its caption, the Spring icon and
 * its description as a tooltip, and every cell gets the same padding.
 */
package com.intellij.spring.ide.code.actions.generate

import com.intellij.microservices.jvm.inject.InjectionType
import com.intellij.spring.SpringApiIcons
import com.intellij.util.ui.JBInsets
import com.intellij.util.ui.JBUI
import java.awt.Component
import javax.swing.DefaultListCellRenderer
import javax.swing.JList
import javax.swing.border.EmptyBorder

internal class InjectTypeRenderer : DefaultListCellRenderer() {
  /**
   * One pixel above and below and five at the sides, scaled by JBUI.
   */
  private val cellInsets: JBInsets = JBUI.insets(1, 5)

  override fun getListCellRendererComponent(list: JList<*>?,
                                            value: Any?,
                                            index: Int,
                                            isSelected: Boolean,
                                            cellHasFocus: Boolean): Component {
    // The superclass applies selection colors and the default text; a value that is not an
    // InjectionType keeps that text.
    super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus)
    (value as? InjectionType)?.let {
      text = it.caption
      icon = SpringApiIcons.Spring
      toolTipText = it.description
    }
    // The border is replaced on every call because the superclass sets its own focus-dependent
    // border.
    border = EmptyBorder(cellInsets)
    return this
  }
}
