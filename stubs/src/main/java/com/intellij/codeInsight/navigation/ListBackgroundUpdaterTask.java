// Stand-in for the host IDE's ListBackgroundUpdaterTask: finds more targets of a navigation popup in the background and adds them to it.
package com.intellij.codeInsight.navigation;

import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.popup.JBPopup;
import com.intellij.psi.PsiElement;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public abstract class ListBackgroundUpdaterTask {
  protected JBPopup myPopup;
  private final Project myProject;
  private final String myTitle;
  private final Comparator<PsiElement> myComparator;
  private final List<PsiElement> myData = new ArrayList<>();
  private volatile boolean myFinished;

  public ListBackgroundUpdaterTask(Project project, String title, Comparator<PsiElement> comparator) {
    myProject = project;
    myTitle = title;
    myComparator = comparator;
  }

  /** The popup's caption for the number of targets found so far. */
  public abstract String getCaption(int size);

  public Project getProject() {
    return myProject;
  }

  public String getTitle() {
    return myTitle;
  }

  /** Finds the targets; subclasses add each with updateComponent. */
  public void run(ProgressIndicator indicator) {
  }

  public void onSuccess() {
    myFinished = true;
  }

  public boolean isFinished() {
    return myFinished;
  }

  /** Sets the popup whose list this task fills. */
  public void init(JBPopup popup) {
    myPopup = popup;
  }

  /** Adds a target (once); answers whether the search should go on. */
  public boolean updateComponent(PsiElement element) {
    synchronized (myData) {
      if (!myData.contains(element)) {
        myData.add(element);
        if (myComparator != null) myData.sort(myComparator);
      }
    }
    return true;
  }

  /** The target, when exactly one was found; else null. */
  public PsiElement getTheOnlyOneElement() {
    synchronized (myData) {
      return myData.size() == 1 ? myData.get(0) : null;
    }
  }
}
