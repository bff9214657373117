// Stand-in for the host IDE's AnActionEvent: one invocation of an action, with its data context and presentation.
package com.intellij.openapi.actionSystem;

import com.intellij.openapi.project.Project;

public class AnActionEvent {
  private final DataContext myDataContext;
  private final Presentation myPresentation;
  private final String myPlace;

  public AnActionEvent(DataContext dataContext, Presentation presentation, String place) {
    myDataContext = dataContext;
    myPresentation = presentation;
    myPlace = place;
  }

  public DataContext getDataContext() {
    return myDataContext;
  }

  public Presentation getPresentation() {
    return myPresentation;
  }

  public String getPlace() {
    return myPlace;
  }

  public Project getProject() {
    return getData(CommonDataKeys.PROJECT);
  }

  public <T> T getData(DataKey<T> key) {
    return key.getData(myDataContext);
  }

  private java.awt.event.InputEvent myInputEvent;
  private ActionUiKind myUiKind = ActionUiKind.NONE;

  /** An event of an action performed at the place, from the input event (null when there is none). */
  public static AnActionEvent createEvent(DataContext dataContext, Presentation presentation, String place, ActionUiKind uiKind,
                                          java.awt.event.InputEvent event) {
    AnActionEvent actionEvent = new AnActionEvent(dataContext, presentation == null ? new Presentation() : presentation, place);
    actionEvent.myUiKind = uiKind;
    actionEvent.myInputEvent = event;
    return actionEvent;
  }

  public java.awt.event.InputEvent getInputEvent() {
    return myInputEvent;
  }

  public ActionUiKind getUiKind() {
    return myUiKind;
  }
}
