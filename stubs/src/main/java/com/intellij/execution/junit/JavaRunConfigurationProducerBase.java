// Stand-in for the host IDE's JavaRunConfigurationProducerBase: a producer of Java run configurations.
package com.intellij.execution.junit;

import com.intellij.execution.actions.ConfigurationContext;
import com.intellij.execution.actions.RunConfigurationProducer;
import com.intellij.execution.configurations.ConfigurationType;
import com.intellij.execution.configurations.ModuleBasedConfiguration;
import com.intellij.openapi.module.Module;

public abstract class JavaRunConfigurationProducerBase<T extends ModuleBasedConfiguration<?>> extends RunConfigurationProducer<T> {
  protected JavaRunConfigurationProducerBase(ConfigurationType configurationType) {
    super(configurationType);
  }

  /** Sets the context's module on the configuration; false when the context has none. */
  protected boolean setupConfigurationModule(ConfigurationContext context, T configuration) {
    Module module = context.getModule();
    if (module == null) return false;
    configuration.setModule(module);
    return true;
  }
}
