// Stand-in for the host IDE's older JavaLibraryModificationTracker: the tracker of changes of the project's libraries (the one of com.intellij.java.library).
package com.intellij.codeInsight;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.ModificationTracker;

public final class JavaLibraryModificationTracker {
  private JavaLibraryModificationTracker() {
  }

  public static ModificationTracker getInstance(Project project) {
    return com.intellij.java.library.JavaLibraryModificationTracker.getInstance(project);
  }
}
