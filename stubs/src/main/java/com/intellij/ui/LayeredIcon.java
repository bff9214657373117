// Stand-in for the host IDE's LayeredIcon: icons painted one over the other, the first at the bottom.
package com.intellij.ui;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

public class LayeredIcon implements Icon {
  private final Icon[] myIcons;

  public LayeredIcon(Icon... icons) {
    myIcons = icons.clone();
  }

  /** The icons layered, the first at the bottom. */
  public static LayeredIcon layeredIcon(Icon[] icons) {
    return new LayeredIcon(icons);
  }

  /** The icons the supplier gives, layered, the first at the bottom. */
  public static LayeredIcon layeredIcon(java.util.function.Supplier<Icon[]> icons) {
    return new LayeredIcon(icons.get());
  }

  public static LayeredIcon layeredIcon(Icon icon, Icon layer) {
    return new LayeredIcon(icon, layer);
  }

  public Icon getIcon(int layer) {
    return myIcons[layer];
  }

  public int getIconCount() {
    return myIcons.length;
  }

  @Override
  public void paintIcon(Component c, Graphics g, int x, int y) {
    for (Icon icon : myIcons) {
      if (icon != null) icon.paintIcon(c, g, x, y);
    }
  }

  @Override
  public int getIconWidth() {
    int width = 0;
    for (Icon icon : myIcons) {
      if (icon != null) width = Math.max(width, icon.getIconWidth());
    }
    return width;
  }

  @Override
  public int getIconHeight() {
    int height = 0;
    for (Icon icon : myIcons) {
      if (icon != null) height = Math.max(height, icon.getIconHeight());
    }
    return height;
  }
}
