// Stand-in for the host IDE's BaseRefactoringProcessor: a refactoring that finds the usages to change and then changes them, optionally showing them first.
package com.intellij.refactoring;

import com.intellij.openapi.project.Project;

public abstract class BaseRefactoringProcessor implements Runnable {
  protected final Project myProject;
  private boolean myPreviewUsages;

  protected BaseRefactoringProcessor(Project project) {
    myProject = project;
  }

  /** Whether the usages are shown to the user before the change is made. */
  public void setPreviewUsages(boolean previewUsages) {
    myPreviewUsages = previewUsages;
  }

  public boolean isPreviewUsages() {
    return myPreviewUsages;
  }

  /** Makes the change. */
  protected abstract void performRefactoring();

  @Override
  public void run() {
    performRefactoring();
  }
}
