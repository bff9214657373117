// Stand-in for the host IDE's ExecutionHelper: reports errors of a run; with no message view here they go to the log.
package com.intellij.execution;

import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.List;

public final class ExecutionHelper {
  private static final Logger LOG = Logger.getInstance(ExecutionHelper.class);

  private ExecutionHelper() {
  }

  public static void showErrors(Project project, List<? extends Exception> errors, String tabDisplayName, VirtualFile file) {
    for (Exception error : errors) {
      LOG.warn(tabDisplayName + (file != null ? " (" + file.getPath() + ")" : "") + ": " + error.getMessage(), error);
    }
  }
}
