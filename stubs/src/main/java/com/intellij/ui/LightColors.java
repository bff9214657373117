// Stand-in for the host IDE's LightColors: light background colours.
package com.intellij.ui;

import java.awt.Color;

public interface LightColors {
  Color YELLOW = new JBColor(new Color(0xffffcc), new Color(0x525229));
  Color GREEN = new JBColor(new Color(0xccffcc), new Color(0x356936));
  Color RED = new JBColor(new Color(0xffcccc), new Color(0x743a3a));
  Color BLUE = new JBColor(new Color(0xeeeeff), new Color(0x2b3557));
}
