// Stand-in for the host IDE's PsiElementListNavigator: opens a popup of navigation targets; without a screen, the list is filled at once.
package com.intellij.codeInsight.daemon.impl;

import com.intellij.codeInsight.navigation.ListBackgroundUpdaterTask;
import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.ui.popup.JBPopupFactory;
import com.intellij.psi.NavigatablePsiElement;

import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.ListCellRenderer;

public final class PsiElementListNavigator {
  private PsiElementListNavigator() {
  }

  /**
   * Shows the targets in a popup titled {@code title}; the task adds the targets it finds. The stand-in runs the task in
   * place: it gets the given targets, searches for more, and on success may navigate to a single one.
   */
  @SuppressWarnings({"rawtypes", "unchecked"})
  public static void openTargets(MouseEvent e, NavigatablePsiElement[] targets, String title, String findUsagesTitle,
                                 ListCellRenderer listRenderer, ListBackgroundUpdaterTask listUpdaterTask) {
    listUpdaterTask.init(JBPopupFactory.getInstance().createPopupChooserBuilder(List.of(targets)).setTitle(title).createPopup());
    for (NavigatablePsiElement target : targets) listUpdaterTask.updateComponent(target);
    boolean[] canceled = {false};
    listUpdaterTask.run(new ProgressIndicator() {
      @Override
      public void cancel() {
        canceled[0] = true;
      }

      @Override
      public boolean isCanceled() {
        return canceled[0];
      }
    });
    if (!canceled[0]) listUpdaterTask.onSuccess();
  }
}
