// Stand-in for the host IDE's RunConfigurationProducer: makes run configurations of its type from a context.
package com.intellij.execution.actions;

import com.intellij.execution.configurations.ConfigurationFactory;
import com.intellij.execution.configurations.ConfigurationType;
import com.intellij.execution.configurations.RunConfiguration;
import com.intellij.openapi.util.Ref;
import com.intellij.psi.PsiElement;

public abstract class RunConfigurationProducer<T extends RunConfiguration> {
  private final ConfigurationType myType;

  protected RunConfigurationProducer(ConfigurationType configurationType) {
    myType = configurationType;
  }

  public ConfigurationType getConfigurationType() {
    return myType;
  }

  public ConfigurationFactory getConfigurationFactory() {
    ConfigurationFactory[] factories = myType == null ? new ConfigurationFactory[0] : myType.getConfigurationFactories();
    return factories.length == 0 ? null : factories[0];
  }

  /** A configuration of the type made from the factory's template and filled from the context; null when the context is not for this producer. */
  @SuppressWarnings("unchecked")
  public ConfigurationFromContext createConfigurationFromContext(ConfigurationContext context) {
    ConfigurationFactory factory = getConfigurationFactory();
    if (factory == null) return null;
    T configuration = (T)factory.createTemplateConfiguration(context.getProject());
    return setupConfigurationFromContext(configuration, context, new Ref<>(context.getPsiLocation())) ? new ConfigurationFromContext(configuration, this) : null;
  }

  /** Fills the configuration from the context; false when the context is not for this producer. */
  protected abstract boolean setupConfigurationFromContext(T configuration, ConfigurationContext context, Ref<PsiElement> sourceElement);

  public abstract boolean isConfigurationFromContext(T configuration, ConfigurationContext context);

  /** Whether self should replace other when both come from the context. */
  public boolean shouldReplace(ConfigurationFromContext self, ConfigurationFromContext other) {
    return false;
  }
}
