// Stand-in for the host IDE's HorizontalLayout: lays the components out in one row, left to right, with a gap between them.
package com.intellij.ui.components.panels;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

public class HorizontalLayout implements LayoutManager {
  public static final int TOP = 1;
  public static final int CENTER = 0;
  public static final int BOTTOM = 3;

  private final int myGap;
  private final int myVerticalGap;
  private final int myAlignment;

  public HorizontalLayout(int gap) {
    this(gap, 0, CENTER, null);
  }

  /** A row with the gap between components, the gap above and below them and their vertical alignment. */
  public HorizontalLayout(int gap, int verticalGap, int alignment, Object reserved) {
    myGap = gap;
    myVerticalGap = verticalGap;
    myAlignment = alignment;
  }

  /**
   * This stub ignores the name given on adding, so every component goes into one row from the
   * left; the platform's layout puts components added as left, center or right in those groups.
   */
  @Override
  public void addLayoutComponent(String name, Component comp) {
  }

  @Override
  public void removeLayoutComponent(Component comp) {
  }

  @Override
  public Dimension preferredLayoutSize(Container parent) {
    int width = 0;
    int height = 0;
    int visible = 0;
    for (Component component : parent.getComponents()) {
      if (!component.isVisible()) continue;
      Dimension size = component.getPreferredSize();
      width += size.width;
      height = Math.max(height, size.height);
      visible++;
    }
    Insets insets = parent.getInsets();
    return new Dimension(width + Math.max(0, visible - 1) * myGap + insets.left + insets.right,
                         height + 2 * myVerticalGap + insets.top + insets.bottom);
  }

  @Override
  public Dimension minimumLayoutSize(Container parent) {
    return preferredLayoutSize(parent);
  }

  @Override
  public void layoutContainer(Container parent) {
    Insets insets = parent.getInsets();
    int x = insets.left;
    int height = parent.getHeight() - insets.top - insets.bottom - 2 * myVerticalGap;
    for (Component component : parent.getComponents()) {
      if (!component.isVisible()) continue;
      Dimension size = component.getPreferredSize();
      int h = Math.min(size.height, height);
      int y = insets.top + myVerticalGap + switch (myAlignment) {
        case TOP -> 0;
        case BOTTOM -> height - h;
        default -> (height - h) / 2;
      };
      component.setBounds(x, y, size.width, h);
      x += size.width + myGap;
    }
  }
}
