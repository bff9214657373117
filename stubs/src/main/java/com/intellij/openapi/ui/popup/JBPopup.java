// Stand-in for the host IDE's JBPopup: a popup window.
package com.intellij.openapi.ui.popup;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;

import java.awt.Component;
import java.awt.event.InputEvent;

public interface JBPopup extends Disposable {
  void showInBestPositionFor(DataContext dataContext);

  boolean isVisible();

  /** Shows the popup next to the editor's caret. */
  default void showInBestPositionFor(Editor editor) {
    showInBestPositionFor(DataContext.EMPTY_CONTEXT);
  }

  default void showCenteredInCurrentWindow(Project project) {
    showInBestPositionFor(DataContext.EMPTY_CONTEXT);
  }

  default void showInCenterOf(Component component) {
    showInBestPositionFor(DataContext.EMPTY_CONTEXT);
  }

  /** Closes the popup as accepted. */
  default void closeOk(InputEvent e) {
    dispose();
  }

  default void cancel() {
    dispose();
  }

  default boolean isDisposed() {
    return false;
  }

  @Override
  default void dispose() {
  }
}
