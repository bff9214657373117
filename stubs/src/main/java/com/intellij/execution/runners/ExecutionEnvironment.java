// Stand-in for the host IDE's ExecutionEnvironment: one run of a configuration: project, executor and settings.
package com.intellij.execution.runners;

import com.intellij.execution.Executor;
import com.intellij.execution.RunnerAndConfigurationSettings;
import com.intellij.openapi.project.Project;

/**
 * Holds the executor, project and settings of one run as fields fixed at construction.
 */
public class ExecutionEnvironment {
  private final Executor myExecutor;
  private final Project myProject;
  private final RunnerAndConfigurationSettings mySettings;

  public ExecutionEnvironment(Executor executor, Project project, RunnerAndConfigurationSettings settings) {
    myExecutor = executor;
    myProject = project;
    mySettings = settings;
  }

  public Executor getExecutor() {
    return myExecutor;
  }

  public Project getProject() {
    return myProject;
  }

  public RunnerAndConfigurationSettings getRunnerAndConfigurationSettings() {
    return mySettings;
  }
}
