// Stand-in for the host IDE's JBInsets: insets scaled for the UI.
package com.intellij.util.ui;

import com.intellij.ui.scale.JBUIScale;

import java.awt.Insets;

public class JBInsets extends Insets {
  public JBInsets(int top, int left, int bottom, int right) {
    super(JBUIScale.scale(top), JBUIScale.scale(left), JBUIScale.scale(bottom), JBUIScale.scale(right));
  }

  public static JBInsets create(int topBottom, int leftRight) {
    return new JBInsets(topBottom, leftRight, topBottom, leftRight);
  }
}
