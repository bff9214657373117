// Stand-in for the host IDE's JBColor: a colour with a light-theme and a dark-theme value (the stand-in uses the light one).
package com.intellij.ui;

import java.awt.Color;

public class JBColor extends Color {
  public static final JBColor RED = new JBColor(Color.red, new Color(255, 100, 100));
  public static final JBColor GRAY = new JBColor(Color.gray, Color.gray);
  public static final JBColor BLUE = new JBColor(Color.blue, new Color(0x589df6));
  public static final JBColor YELLOW = new JBColor(Color.yellow, new Color(138, 138, 0));
  private final Color myDarkColor;

  public JBColor(Color regular, Color dark) {
    super(regular.getRGB(), regular.getAlpha() != 255);
    myDarkColor = dark;
  }

  public JBColor(int rgb, int darkRgb) {
    this(new Color(rgb), new Color(darkRgb));
  }

  /** The colour of text: the look and feel's label foreground, else black. */
  public static JBColor foreground() {
    Color color = javax.swing.UIManager.getColor("Label.foreground");
    return new JBColor(color == null ? Color.black : color, new Color(0xBBBBBB));
  }

  public Color getDarkVariant() {
    return myDarkColor;
  }
}
