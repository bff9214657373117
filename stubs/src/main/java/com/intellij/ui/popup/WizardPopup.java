// Stand-in for the host IDE's WizardPopup: a popup driven by a popup step; choosing a value asks the step what follows.
package com.intellij.ui.popup;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.popup.JBPopup;
import com.intellij.openapi.ui.popup.PopupStep;

public abstract class WizardPopup extends AbstractPopup {
  protected final PopupStep<Object> myStep;
  private final Project myProject;
  private final JBPopup myParent;
  private String mySpeedSearchPattern = "";

  @SuppressWarnings("unchecked")
  protected WizardPopup(Project project, JBPopup parent, PopupStep<?> step) {
    myProject = project;
    myParent = parent;
    myStep = (PopupStep<Object>)step;
  }

  public PopupStep<Object> getStep() {
    return myStep;
  }

  public Project getProject() {
    return myProject;
  }

  public JBPopup getParent() {
    return myParent;
  }

  /** What the user typed to narrow the popup down. */
  public String getSpeedSearchPattern() {
    return mySpeedSearchPattern;
  }

  /** Sets the typed text and lets the popup follow it. */
  public void setSpeedSearchPattern(String pattern) {
    mySpeedSearchPattern = pattern == null ? "" : pattern;
    if (myStep.isSpeedSearchEnabled()) onSpeedSearchPatternChanged();
  }

  /** Called when the typed text changed; the popup filters its items by it. */
  protected abstract void onSpeedSearchPatternChanged();

  /** Selects the first item that can be chosen. */
  protected abstract void selectFirstSelectableItem();

  /** Hands the selected value to the step; with handleFinalChoices a final choice closes the popup. */
  protected abstract boolean handleSelect(boolean handleFinalChoices, java.awt.event.InputEvent e);

  @Override
  public void cancel() {
    myStep.canceled();
    super.cancel();
  }
}
