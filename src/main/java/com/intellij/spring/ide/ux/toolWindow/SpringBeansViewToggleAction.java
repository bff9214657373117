/*
 * Base class for toggle actions in the Spring beans view; subclasses still provide isSelected and
 * setSelected as ToggleAction requires. Both constructors pass straight through to ToggleAction.
 */
package com.intellij.spring.ide.ux.toolWindow;

import com.intellij.openapi.actionSystem.ActionUpdateThread;
import com.intellij.openapi.actionSystem.ActionUpdateThreadAware;
import com.intellij.openapi.actionSystem.ToggleAction;
import com.intellij.openapi.util.NlsActions;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class SpringBeansViewToggleAction extends ToggleAction implements ActionUpdateThreadAware {

  public SpringBeansViewToggleAction() {
  }

  public SpringBeansViewToggleAction(@Nullable @NlsActions.ActionText String text,
                                     @Nullable @NlsActions.ActionDescription String description,
                                     @Nullable Icon icon) {
    super(text, description, icon);
  }

  @Override
  public @NotNull ActionUpdateThread getActionUpdateThread() {
    // BGT makes the platform call update checks on a background thread, so subclass update code
    // must not touch Swing components.
    return ActionUpdateThread.BGT;
  }

}
