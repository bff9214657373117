// Stand-in for the host IDE's DefaultActionGroup: a group whose actions are added to it one by one.
package com.intellij.openapi.actionSystem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Supplier;

import javax.swing.Icon;

public class DefaultActionGroup extends ActionGroup {
  private final List<AnAction> myActions = new ArrayList<>();

  public DefaultActionGroup() {
  }

  public DefaultActionGroup(AnAction... actions) {
    addAll(actions);
  }

  public DefaultActionGroup(Collection<? extends AnAction> actions) {
    myActions.addAll(actions);
  }

  public DefaultActionGroup(String shortName, boolean popup) {
    super(shortName, popup);
  }

  public DefaultActionGroup(Supplier<String> shortName, boolean popup) {
    super(shortName, popup);
  }

  public DefaultActionGroup(String text, String description, Icon icon) {
    super(text, description, icon);
  }

  /** Adds the action at the end; a null action (one the action manager does not know) is left out. */
  public final void add(AnAction action) {
    if (action != null) myActions.add(action);
  }

  public final void addAll(AnAction... actions) {
    for (AnAction action : actions) add(action);
  }

  public final void addSeparator() {
    add(Separator.getInstance());
  }

  public final void addSeparator(String separatorText) {
    add(Separator.create(separatorText));
  }

  public final void remove(AnAction action) {
    myActions.remove(action);
  }

  public final void removeAll() {
    myActions.clear();
  }

  public final int getChildrenCount() {
    return myActions.size();
  }

  public final AnAction[] getChildActionsOrStubs() {
    return myActions.toArray(EMPTY_ARRAY);
  }

  @Override
  public AnAction[] getChildren(AnActionEvent e) {
    return myActions.toArray(EMPTY_ARRAY);
  }
}
