// Stand-in for the host IDE's ProgramParametersUtil: checks of the program settings of a run configuration.
package com.intellij.execution.util;

import com.intellij.execution.CommonProgramRunConfigurationParameters;
import com.intellij.execution.configurations.RuntimeConfigurationWarning;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;

import java.io.File;

public final class ProgramParametersUtil {
  private ProgramParametersUtil() {
  }

  /** Throws when a working folder is set but does not exist. */
  public static void checkWorkingDirectoryExist(CommonProgramRunConfigurationParameters configuration, Project project, Module module)
    throws RuntimeConfigurationWarning {
    String dir = configuration.getWorkingDirectory();
    if (dir != null && !dir.isBlank() && !new File(dir).isDirectory()) {
      throw new RuntimeConfigurationWarning("Working directory '" + dir + "' doesn't exist");
    }
  }
}
