// Stand-in for the host IDE's JavaRunConfigurationExtensionManager: runs the run configuration extensions of other
// plug-ins; the stand-in has none, so there is nothing to check, read or write for them.
package com.intellij.execution;

import com.intellij.execution.configurations.RunConfigurationBase;
import com.intellij.execution.configurations.RuntimeConfigurationException;

import org.jdom.Element;

public class JavaRunConfigurationExtensionManager {
  private static final JavaRunConfigurationExtensionManager ourInstance = new JavaRunConfigurationExtensionManager();

  public static JavaRunConfigurationExtensionManager getInstance() {
    return ourInstance;
  }

  public static void checkConfigurationIsValid(RunConfigurationBase<?> configuration) throws RuntimeConfigurationException {
  }

  public void readExternal(RunConfigurationBase<?> configuration, Element element) {
  }

  public void writeExternal(RunConfigurationBase<?> configuration, Element element) {
  }
}
