// Stand-in for the host IDE's ToggleAction: an action with an on/off state; performing it flips the state.
package com.intellij.openapi.actionSystem;

import java.util.function.Supplier;

import javax.swing.Icon;

public abstract class ToggleAction extends AnAction {
  protected ToggleAction() {
  }

  protected ToggleAction(String text) {
    super(text);
  }

  protected ToggleAction(String text, String description, Icon icon) {
    super(text, description, icon);
  }

  protected ToggleAction(Supplier<String> text, Supplier<String> description, Icon icon) {
    super(text.get(), description == null ? null : description.get(), icon);
  }

  public abstract boolean isSelected(AnActionEvent e);

  public abstract void setSelected(AnActionEvent e, boolean state);

  @Override
  public void actionPerformed(AnActionEvent e) {
    setSelected(e, !isSelected(e));
  }
}
