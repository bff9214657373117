// Stand-in for the host IDE's ActionToolbar: a row of buttons for the actions of a group.
package com.intellij.openapi.actionSystem;

import javax.swing.JComponent;

public interface ActionToolbar {
  JComponent getComponent();

  /** The component whose data the toolbar's actions see. */
  JComponent getTargetComponent();

  void setTargetComponent(JComponent component);

  ActionGroup getActionGroup();
}
