// Stand-in for the host IDE's JavaLibraryModificationTracker: counts changes of the project's libraries.
package com.intellij.java.library;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.SimpleModificationTracker;

public final class JavaLibraryModificationTracker extends SimpleModificationTracker {
  public static JavaLibraryModificationTracker getInstance(Project project) {
    JavaLibraryModificationTracker tracker = project.getService(JavaLibraryModificationTracker.class);
    return tracker != null ? tracker : new JavaLibraryModificationTracker();
  }
}
