// Stand-in for the host's Icons: small 16x16 icons drawn in code (no image files).
package com.gigaide.elements.utils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.util.function.Consumer;
import javax.swing.Icon;

public final class Icons {
  private static final Color BEAN_COLOR = new Color(0x6DB33F);

  /** Blank. */
  public static final Icon EMPTY = new Drawn(g -> { });
  /** A grey dot: any element. */
  public static final Icon ANY = new Drawn(g -> {
    g.setColor(Color.GRAY);
    g.fillOval(4, 4, 8, 8);
  });
  /** A green bean: one bean. */
  public static final Icon BEAN = new Drawn(g -> {
    g.setColor(BEAN_COLOR);
    g.fillOval(3, 2, 10, 12);
  });
  /** Two green beans: several beans. */
  public static final Icon BEAN_M = new Drawn(g -> {
    g.setColor(BEAN_COLOR);
    g.fillOval(1, 1, 9, 11);
    g.fillOval(6, 4, 9, 11);
  });

  private Icons() {
  }

  private record Drawn(Consumer<Graphics> painter) implements Icon {
    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
      Graphics local = g.create(x, y, 16, 16);
      try {
        painter.accept(local);
      }
      finally {
        local.dispose();
      }
    }

    @Override
    public int getIconWidth() {
      return 16;
    }

    @Override
    public int getIconHeight() {
      return 16;
    }
  }
}
