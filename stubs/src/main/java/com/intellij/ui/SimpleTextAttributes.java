// Stand-in for the host IDE's SimpleTextAttributes: the style (plain, bold, italic, grayed) and colour of a piece of text.
package com.intellij.ui;

import java.awt.Color;
import java.util.Objects;

public final class SimpleTextAttributes {
  public static final int STYLE_PLAIN = 0;
  public static final int STYLE_BOLD = 1;
  public static final int STYLE_ITALIC = 2;
  public static final int STYLE_STRIKEOUT = 4;
  public static final int STYLE_SMALLER = 64;

  public static final SimpleTextAttributes REGULAR_ATTRIBUTES = new SimpleTextAttributes(STYLE_PLAIN, null);
  public static final SimpleTextAttributes REGULAR_BOLD_ATTRIBUTES = new SimpleTextAttributes(STYLE_BOLD, null);
  public static final SimpleTextAttributes REGULAR_ITALIC_ATTRIBUTES = new SimpleTextAttributes(STYLE_ITALIC, null);
  public static final SimpleTextAttributes GRAY_ATTRIBUTES = new SimpleTextAttributes(STYLE_PLAIN, Color.GRAY);
  public static final SimpleTextAttributes GRAYED_ATTRIBUTES = new SimpleTextAttributes(STYLE_PLAIN, Color.GRAY);
  public static final SimpleTextAttributes GRAYED_ITALIC_ATTRIBUTES = new SimpleTextAttributes(STYLE_ITALIC, Color.GRAY);
  public static final SimpleTextAttributes GRAYED_BOLD_ATTRIBUTES = new SimpleTextAttributes(STYLE_BOLD, Color.GRAY);
  public static final SimpleTextAttributes GRAYED_SMALL_ATTRIBUTES = new SimpleTextAttributes(STYLE_SMALLER, Color.GRAY);
  public static final SimpleTextAttributes ERROR_ATTRIBUTES = new SimpleTextAttributes(STYLE_PLAIN, Color.RED);

  private final int myStyle;
  private final Color myFgColor;

  public SimpleTextAttributes(int style, Color fgColor) {
    myStyle = style;
    myFgColor = fgColor;
  }

  public int getStyle() {
    return myStyle;
  }

  public Color getFgColor() {
    return myFgColor;
  }

  public boolean isBold() {
    return (myStyle & STYLE_BOLD) != 0;
  }

  public boolean isItalic() {
    return (myStyle & STYLE_ITALIC) != 0;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof SimpleTextAttributes other && myStyle == other.myStyle && Objects.equals(myFgColor, other.myFgColor);
  }

  @Override
  public int hashCode() {
    return Objects.hash(myStyle, myFgColor);
  }

  /** The text attributes of an editor with this style and colour. */
  public com.intellij.openapi.editor.markup.TextAttributes toTextAttributes() {
    // Only bold and italic reach the editor attributes in this stub; the strikeout bit is dropped,
    // unlike the platform, which turns it into a strikeout effect.
    int fontType = (getStyle() & STYLE_BOLD) != 0 ? java.awt.Font.BOLD : java.awt.Font.PLAIN;
    if ((getStyle() & STYLE_ITALIC) != 0) fontType |= java.awt.Font.ITALIC;
    return new com.intellij.openapi.editor.markup.TextAttributes(getFgColor(), null, fontType);
  }
}
