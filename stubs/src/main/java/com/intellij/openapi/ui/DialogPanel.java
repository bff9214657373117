// Stand-in for the host IDE's DialogPanel: the panel the UI DSL builds, made of rows of components.
package com.intellij.openapi.ui;

import java.awt.LayoutManager;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class DialogPanel extends JPanel {
  public DialogPanel() {
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
  }

  public DialogPanel(LayoutManager layout) {
    super(layout);
  }
}
