// Stand-in for the host IDE's ConfigurationFromContext: a run configuration that a producer made from a context.
package com.intellij.execution.actions;

import com.intellij.execution.configurations.RunConfiguration;

public class ConfigurationFromContext {
  private final RunConfiguration myConfiguration;
  private final Object myProducer;

  public ConfigurationFromContext(RunConfiguration configuration, Object producer) {
    myConfiguration = configuration;
    myProducer = producer;
  }

  public RunConfiguration getConfiguration() {
    return myConfiguration;
  }

  /** Whether a producer of the class made it. */
  public boolean isProducedBy(Class<?> producerClass) {
    return producerClass.isInstance(myProducer);
  }
}
