// Stand-in for the host IDE's ActionGroup: an action that holds other actions, shown as a submenu when it is a popup.
package com.intellij.openapi.actionSystem;

import java.util.function.Supplier;

import javax.swing.Icon;

public abstract class ActionGroup extends AnAction {
  public static final AnAction[] EMPTY_ARRAY = new AnAction[0];

  private boolean myPopup;

  protected ActionGroup() {
  }

  protected ActionGroup(String shortName, boolean popup) {
    super(shortName);
    myPopup = popup;
  }

  protected ActionGroup(Supplier<String> shortName, boolean popup) {
    this(shortName.get(), popup);
  }

  protected ActionGroup(String text, String description, Icon icon) {
    super(text, description, icon);
  }

  /** The actions of the group, as they show for the event. */
  public abstract AnAction[] getChildren(AnActionEvent e);

  public boolean isPopup() {
    return myPopup;
  }

  public void setPopup(boolean popup) {
    myPopup = popup;
  }

  /** A group does nothing by itself; its children are the actions. */
  @Override
  public void actionPerformed(AnActionEvent e) {
  }
}
