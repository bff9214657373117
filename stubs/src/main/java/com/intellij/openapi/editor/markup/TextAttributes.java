// Stand-in for the host IDE's TextAttributes: the colours and font style of a piece of editor text.
package com.intellij.openapi.editor.markup;

import java.awt.Color;

/**
 * Only the foreground colour, background colour and font type are kept here; the platform's
 * TextAttributes also holds effect colour, effect type and error stripe colour.
 */
public class TextAttributes {
  private Color myForegroundColor;
  private Color myBackgroundColor;
  private int myFontType;

  public TextAttributes() {
  }

  public TextAttributes(Color foregroundColor, Color backgroundColor, int fontType) {
    myForegroundColor = foregroundColor;
    myBackgroundColor = backgroundColor;
    myFontType = fontType;
  }

  public Color getForegroundColor() {
    return myForegroundColor;
  }

  public void setForegroundColor(Color color) {
    myForegroundColor = color;
  }

  public Color getBackgroundColor() {
    return myBackgroundColor;
  }

  public void setBackgroundColor(Color color) {
    myBackgroundColor = color;
  }

  public int getFontType() {
    return myFontType;
  }

  public void setFontType(int type) {
    myFontType = type;
  }
}
