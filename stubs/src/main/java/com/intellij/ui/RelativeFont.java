// Stand-in for the host IDE's RelativeFont: a font derived from another by size and style changes.
package com.intellij.ui;

import java.awt.Font;

public final class RelativeFont {
  public static final RelativeFont NORMAL = new RelativeFont(1f, null);

  private final float mySize;
  private final Integer myStyle;

  private RelativeFont(float size, Integer style) {
    mySize = size;
    myStyle = style;
  }

  /** This font scaled by the factor. */
  public RelativeFont scale(float size) {
    return new RelativeFont(mySize * size, myStyle);
  }

  public RelativeFont bold() {
    return new RelativeFont(mySize, Font.BOLD);
  }

  public RelativeFont plain() {
    return new RelativeFont(mySize, Font.PLAIN);
  }

  /** The font derived from the given one. */
  public Font derive(Font font) {
    if (font == null) return null;
    Font sized = font.deriveFont(font.getSize2D() * mySize);
    return myStyle == null ? sized : sized.deriveFont(myStyle);
  }
}
