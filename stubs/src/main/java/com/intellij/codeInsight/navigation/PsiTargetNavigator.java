// Stand-in for the host IDE's PsiTargetNavigator: a chooser of PSI targets to navigate to, computed on demand.
package com.intellij.codeInsight.navigation;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.popup.JBPopup;
import com.intellij.psi.PsiElement;

import java.util.List;
import java.util.function.Supplier;

public class PsiTargetNavigator<T extends PsiElement> {
  private final Supplier<? extends List<? extends T>> myTargets;

  public PsiTargetNavigator(Supplier<? extends List<? extends T>> targets) {
    myTargets = targets;
  }

  public List<? extends T> getTargets() {
    return myTargets.get();
  }

  /** A popup listing the targets under the title. */
  public JBPopup createPopup(Project project, String title) {
    return new com.intellij.ui.popup.list.ListPopupImpl(title, List.copyOf(myTargets.get()));
  }
}
