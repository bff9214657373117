/*
 * Styles an advertiser line with the completion popup theme's foreground and background colors, no
 * border, and a font scaled from the label font by the theme's offset.
 */
package com.intellij.spring.ide.code.actions

import com.intellij.ui.RelativeFont
import com.intellij.util.ui.Advertiser
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.StartupUiUtil
import java.awt.Font

internal class NewUILookupAdvertiser : Advertiser() {
  init {
    border = JBUI.Borders.empty()
    foreground = JBUI.CurrentTheme.CompletionPopup.Advertiser.foreground()
    background = JBUI.CurrentTheme.CompletionPopup.Advertiser.background()
  }

  /**
   * Computed fresh on each call from the current label font and theme offset; nothing is cached.
   */
  override fun adFont(): Font? {
    val font = StartupUiUtil.getLabelFont()

    // The theme's size offset is applied relative to the current label font.
    val relativeFont = RelativeFont.NORMAL.scale(JBUI.CurrentTheme.CompletionPopup.Advertiser.fontSizeOffset())
    return relativeFont.derive(font)
  }
}
