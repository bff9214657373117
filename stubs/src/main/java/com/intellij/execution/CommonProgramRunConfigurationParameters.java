// Stand-in for the host IDE's CommonProgramRunConfigurationParameters: the program arguments, folder and environment of a run.
package com.intellij.execution;

import com.intellij.openapi.project.Project;

import java.util.Map;

public interface CommonProgramRunConfigurationParameters {
  Project getProject();

  void setProgramParameters(String value);

  String getProgramParameters();

  void setWorkingDirectory(String value);

  String getWorkingDirectory();

  void setEnvs(Map<String, String> envs);

  Map<String, String> getEnvs();

  void setPassParentEnvs(boolean passParentEnvs);

  boolean isPassParentEnvs();
}
