// Stand-in for the host IDE's Spacer (GUI designer runtime): an empty component that takes up free grid space.
package com.intellij.uiDesigner.core;

import java.awt.Dimension;

import javax.swing.JComponent;

public class Spacer extends JComponent {
  @Override
  public Dimension getMinimumSize() {
    return new Dimension(0, 0);
  }

  @Override
  public Dimension getPreferredSize() {
    return getMinimumSize();
  }
}
