/*
 * Swing layer UI that paints a gray hint string to the right of a text field's current text.
 * Callers set the hint through setGrayTextSuffix, and every repaint draws the current value after
 * the field's normal painting.
 */
package com.intellij.spring.ide.code.actions

import com.intellij.ide.ui.laf.darcula.DarculaNewUIUtil
import com.intellij.openapi.util.NlsSafe
import com.intellij.ui.JBColor
import com.intellij.ui.components.fields.ExtendableTextField
import com.intellij.ui.scale.JBUIScale
import java.awt.Graphics
import java.awt.Graphics2D
import javax.swing.JComponent
import javax.swing.JLayer
import javax.swing.plaf.LayerUI

internal class TextFieldCustomSuggester : LayerUI<ExtendableTextField>() {

  var prediction: String? = null
  private var grayTextSuffix: @NlsSafe String? = null

  fun setGrayTextSuffix(text: String?) {
    grayTextSuffix = text
  }

  override fun paint(g: Graphics, c: JComponent) {
    super.paint(g, c)

    // Nothing extra is drawn when there is no suffix or the field is empty.
    if (grayTextSuffix != null && c is JLayer<*> && c.view is ExtendableTextField) {

      val textField = c.view as ExtendableTextField
      val text = textField.text
      if (text.isNotEmpty()) {

        // A copy of the graphics keeps the hints and color from leaking into later painting, and
        // it is disposed in finally.
        val g2 = g.create() as Graphics2D
        try {
          DarculaNewUIUtil.setupRenderingHints(g2)
          val fm = textField.getFontMetrics(textField.font)

          val textWidth = fm.stringWidth(text)
          // The hint starts after the left inset and the measured text, plus a 30-pixel gap scaled
          // for HiDPI, e.g. 60 px at 200%.
          val x = textField.insets.left + textWidth + JBUIScale.scale(30)
          // Places the baseline so the text sits vertically centred, e.g. height 30, ascent 12 and
          // descent 4 give 15+6-2=19.
          val y = (textField.height / 2) + (fm.ascent / 2) - (fm.descent / 2)

          g2.color = JBColor.GRAY
          g2.drawString(grayTextSuffix!!, x, y)
        }
        finally {
          g2.dispose()
        }
      }
    }
  }
}
