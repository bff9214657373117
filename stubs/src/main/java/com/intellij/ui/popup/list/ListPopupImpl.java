// Stand-in for the host IDE's ListPopupImpl: a popup that lists items; the stand-in has no screen, it keeps its
// title and items and whether it was shown. Choosing an item hands it to the step (or the chooser's callback).
package com.intellij.ui.popup.list;

import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.UiDataProvider;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.popup.JBPopup;
import com.intellij.openapi.ui.popup.ListPopupStep;
import com.intellij.openapi.ui.popup.PopupStep;
import com.intellij.openapi.util.Computable;

import java.util.List;
import java.util.function.Consumer;

import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class ListPopupImpl implements JBPopup {
  private final String myTitle;
  private final List<?> myItems;
  private final ListPopupStep<Object> myStep;
  private final Project myProject;
  private boolean myVisible;
  private boolean myDisposed;
  private JList<Object> myList;
  private UiDataProvider myUiDataProvider;
  private Consumer<Object> myChosenCallback;
  private Computable<Boolean> myCancelCallback;

  public ListPopupImpl(String title, List<?> items) {
    myTitle = title;
    myItems = items;
    myStep = null;
    myProject = null;
  }

  /** A popup of the step's values, titled with the step's title. */
  @SuppressWarnings("unchecked")
  public ListPopupImpl(Project project, ListPopupStep<?> step) {
    myTitle = step.getTitle();
    myItems = step.getValues();
    myStep = (ListPopupStep<Object>)step;
    myProject = project;
  }

  public String getTitle() {
    return myTitle;
  }

  public List<?> getItems() {
    return myItems;
  }

  public ListPopupStep<Object> getListStep() {
    return myStep;
  }

  public Project getProject() {
    return myProject;
  }

  /** The list component of the items. */
  public JList<Object> getList() {
    if (myList == null) myList = new JList<>(myItems.toArray());
    return myList;
  }

  public void setRenderer(ListCellRenderer<?> renderer) {
    @SuppressWarnings("unchecked") ListCellRenderer<Object> cellRenderer = (ListCellRenderer<Object>)renderer;
    getList().setCellRenderer(cellRenderer);
  }

  public void setUiDataProvider(UiDataProvider provider) {
    myUiDataProvider = provider;
  }

  public DataContext getDataContext() {
    return myUiDataProvider == null ? DataContext.EMPTY_CONTEXT : UiDataProvider.toDataContext(myUiDataProvider);
  }

  /** What choosing an item does when the popup has no step. */
  public void setChosenCallback(Consumer<Object> callback) {
    myChosenCallback = callback;
  }

  /** What closing the popup without a choice does; the popup closes when it answers true. */
  public void setCancelCallback(Computable<Boolean> callback) {
    myCancelCallback = callback;
  }

  /** Closes the popup without a choice, as Escape does. */
  @Override
  public void cancel() {
    if (myCancelCallback == null || myCancelCallback.compute()) dispose();
  }

  /** Chooses the item, as a click on it does: the step (or callback) gets it and the popup closes. */
  public void choose(Object item) {
    if (myStep != null) {
      if (!myStep.isSelectable(item)) return;
      PopupStep<?> next = myStep.onChosen(item, true);
      if (next == PopupStep.FINAL_CHOICE) dispose();
      Runnable runnable = myStep.getFinalRunnable();
      if (runnable != null) runnable.run();
    }
    else {
      dispose();
      if (myChosenCallback != null) myChosenCallback.accept(item);
    }
  }

  @Override
  public void showInBestPositionFor(DataContext dataContext) {
    if (com.intellij.ui.UiInterceptors.tryIntercept(this)) return;
    if (!myDisposed) myVisible = true;
  }

  @Override
  public boolean isVisible() {
    return myVisible;
  }

  @Override
  public boolean isDisposed() {
    return myDisposed;
  }

  @Override
  public void dispose() {
    myDisposed = true;
    myVisible = false;
  }
}
