// Stand-in for the host IDE's DarculaNewUIUtil: painting helpers of the new UI look.
package com.intellij.ide.ui.laf.darcula;

import java.awt.Graphics2D;
import java.awt.RenderingHints;

public final class DarculaNewUIUtil {
  private DarculaNewUIUtil() {
  }

  /** Turns on antialiasing for shapes and text. */
  public static void setupRenderingHints(Graphics2D g) {
    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    g.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_NORMALIZE);
  }
}
