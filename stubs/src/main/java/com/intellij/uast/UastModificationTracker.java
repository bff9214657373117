// Stand-in for the host IDE's UastModificationTracker: counts the changes of code in the project's UAST languages (here every PSI change).
package com.intellij.uast;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.ModificationTracker;
import com.intellij.psi.util.PsiModificationTracker;

public final class UastModificationTracker implements ModificationTracker {
  private final Project myProject;

  private UastModificationTracker(Project project) {
    myProject = project;
  }

  public static UastModificationTracker getInstance(Project project) {
    return new UastModificationTracker(project);
  }

  @Override
  public long getModificationCount() {
    return PsiModificationTracker.getInstance(myProject).getModificationCount();
  }
}
