// Stand-in for the host IDE's RunConfiguration: a named, stored way to run something.
package com.intellij.execution.configurations;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.Executor;
import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.openapi.options.SettingsEditor;
import com.intellij.openapi.project.Project;

public interface RunConfiguration extends Cloneable {
  String getName();

  void setName(String name);

  Project getProject();

  ConfigurationFactory getFactory();

  default ConfigurationType getType() {
    ConfigurationFactory factory = getFactory();
    return factory == null ? null : factory.getType();
  }

  SettingsEditor<? extends RunConfiguration> getConfigurationEditor();

  /** Throws when the configuration cannot run as it is. */
  default void checkConfiguration() throws RuntimeConfigurationException {
  }

  RunProfileState getState(Executor executor, ExecutionEnvironment environment) throws ExecutionException;
}
