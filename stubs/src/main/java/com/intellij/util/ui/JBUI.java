// Stand-in for the host IDE's JBUI: scaled sizes, borders and the current theme's colours, fonts and borders.
package com.intellij.util.ui;

import com.intellij.ui.JBColor;
import com.intellij.ui.scale.JBUIScale;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

public final class JBUI {
  private JBUI() {
  }

  public static int scale(int i) {
    return JBUIScale.scale(i);
  }

  public static JBInsets insets(int top, int left, int bottom, int right) {
    return new JBInsets(top, left, bottom, right);
  }

  public static JBInsets insets(int topBottom, int leftRight) {
    return JBInsets.create(topBottom, leftRight);
  }

  public static JBInsets insets(int all) {
    return new JBInsets(all, all, all, all);
  }

  /** A size scaled for the UI. */
  public static java.awt.Dimension size(int width, int height) {
    return new java.awt.Dimension(scale(width), scale(height));
  }

  public static JBInsets emptyInsets() {
    return new JBInsets(0, 0, 0, 0);
  }

  /** Scaled empty borders. */
  public static final class Borders {
    private Borders() {
    }

    public static Border empty() {
      return BorderFactory.createEmptyBorder();
    }

    public static Border empty(int offsets) {
      return empty(offsets, offsets, offsets, offsets);
    }

    public static Border empty(int top, int left, int bottom, int right) {
      return BorderFactory.createEmptyBorder(scale(top), scale(left), scale(bottom), scale(right));
    }

    public static Border emptyLeft(int offset) {
      return empty(0, offset, 0, 0);
    }
  }

  /** The colours, fonts and borders of the current (light) theme. */
  public static final class CurrentTheme {
    private CurrentTheme() {
    }

    public static final class CompletionPopup {
      private CompletionPopup() {
      }

      public static final class Advertiser {
        private Advertiser() {
        }

        public static Color background() {
          return new JBColor(0xF2F2F2, 0x3C3F41);
        }

        public static Color foreground() {
          return JBColor.GRAY;
        }

        public static Border border() {
          return Borders.empty(3, 8, 5, 8);
        }

        /** The size of the advertiser's font relative to the label font (a factor). */
        public static float fontSizeOffset() {
          return 0.9f;
        }
      }
    }
  }
}
