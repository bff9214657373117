// Stand-in for the host IDE's BaseJavaApplicationCommandLineState: the state of a run of a Java application configuration.
package com.intellij.execution.application;

import com.intellij.execution.CommonJavaRunConfigurationParameters;
import com.intellij.execution.configurations.JavaCommandLineState;
import com.intellij.execution.configurations.JavaParameters;
import com.intellij.execution.configurations.RunConfigurationBase;
import com.intellij.execution.runners.ExecutionEnvironment;

public abstract class BaseJavaApplicationCommandLineState<T extends RunConfigurationBase<?> & CommonJavaRunConfigurationParameters>
  extends JavaCommandLineState {
  protected final T myConfiguration;

  protected BaseJavaApplicationCommandLineState(ExecutionEnvironment environment, T configuration) {
    super(environment);
    myConfiguration = configuration;
  }

  /** Puts the configuration's JVM options, program arguments, folder and environment into the parameters. */
  protected void setupJavaParameters(JavaParameters params) {
    params.getVMParametersList().addParametersString(myConfiguration.getVMParameters());
    params.getProgramParametersList().addParametersString(myConfiguration.getProgramParameters());
    params.setWorkingDirectory(myConfiguration.getWorkingDirectory());
    params.setEnv(myConfiguration.getEnvs());
    params.setPassParentEnvs(myConfiguration.isPassParentEnvs());
  }

  public T getConfiguration() {
    return myConfiguration;
  }
}
