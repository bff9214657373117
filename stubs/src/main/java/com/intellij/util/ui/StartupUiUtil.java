// Stand-in for the host IDE's StartupUiUtil: the UI defaults known at startup, such as the label font.
package com.intellij.util.ui;

import java.awt.Font;

import javax.swing.UIManager;

public final class StartupUiUtil {
  private StartupUiUtil() {
  }

  /** The font of labels in the look and feel, or a plain dialog font. */
  public static Font getLabelFont() {
    Font font = UIManager.getFont("Label.font");
    return font != null ? font : new Font(Font.DIALOG, Font.PLAIN, 13);
  }
}
