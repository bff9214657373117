// Stand-in for the host IDE's RuntimeConfigurationWarning: a run configuration that can run but looks wrong.
package com.intellij.execution.configurations;

public class RuntimeConfigurationWarning extends RuntimeConfigurationException {
  public RuntimeConfigurationWarning(String message) {
    super(message);
  }
}
