/*
 * Creates and recognises Spring Boot run configurations from an editor or project-view location.
 * setupConfigurationFromContext accepts a context only when the module has the Spring Boot library
 * and the location resolves to a main class that SpringBootApplicationUtil accepts. It then
 * records that class's runtime name, names the configuration and sets its module.
 * isConfigurationFromContext matches an existing configuration by the same module and the same
 * runtime class name. shouldReplace makes these configurations win over plain application
 * configurations.
 */
package com.intellij.spring.boot.run;

import com.intellij.execution.JavaExecutionUtil;
import com.intellij.execution.actions.ConfigurationContext;
import com.intellij.execution.actions.ConfigurationFromContext;
import com.intellij.execution.application.ApplicationConfigurationProducer;
import com.intellij.execution.application.ApplicationConfigurationType;
import com.intellij.execution.configurations.JavaRunConfigurationModule;
import com.intellij.execution.junit.JavaRunConfigurationProducerBase;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.Comparing;
import com.intellij.openapi.util.Ref;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.spring.boot.application.SpringBootApplicationUtil;
import com.intellij.spring.boot.library.SpringBootLibraryUtil;

public class SpringBootApplicationRunConfigurationProducer extends JavaRunConfigurationProducerBase<SpringBootApplicationRunConfiguration> {

  public SpringBootApplicationRunConfigurationProducer() {
    super(SpringBootApplicationConfigurationTypeBase.getInstance());
  }

  @Override
  protected boolean setupConfigurationFromContext(final SpringBootApplicationRunConfiguration configuration,
                                                  final ConfigurationContext context,
                                                  final Ref<PsiElement> sourceElement) {
    final Module module = context.getModule();
    // Checked before any PSI lookup, so modules without Spring Boot never get this configuration.
    if (!SpringBootLibraryUtil.hasSpringBootLibrary(module)) return false;

    final PsiClass psiClass = ApplicationConfigurationType.getMainClass(sourceElement.get());
    if (psiClass == null || !SpringBootApplicationUtil.isSpringApplication(psiClass)) return false;

    // Points the source element at the class itself rather than the element the user clicked.
    sourceElement.set(psiClass);
    configuration.setSpringBootMainClass(JavaExecutionUtil.getRuntimeQualifiedName(psiClass));
    configuration.setGeneratedName();
    setupConfigurationModule(context, configuration);
    return true;
  }

  @Override
  public boolean isConfigurationFromContext(final SpringBootApplicationRunConfiguration configuration, final ConfigurationContext context) {
    final Module configurationModule = configuration.getConfigurationModule().getModule();
    // Comparing.equal treats two null modules as equal, so a context without a module still
    // matches a configuration without one.
    if (!Comparing.equal(context.getModule(), configurationModule)) return false;
    final PsiClass contextPsiClass = ApplicationConfigurationType.getMainClass(context.getPsiLocation());
    if (contextPsiClass == null) return false;
    String configFqn = configuration.getSpringBootMainClass();
    // Compares runtime qualified names, the same form setupConfigurationFromContext stores.
    return Comparing.strEqual(configFqn, JavaExecutionUtil.getRuntimeQualifiedName(contextPsiClass));
  }

  @Override
  public boolean shouldReplace(final ConfigurationFromContext self, final ConfigurationFromContext other) {
    // Returns true only when the other configuration came from ApplicationConfigurationProducer,
    // so for a class that qualifies here the Spring Boot configuration takes the place of the
    // plain application one.
    return other.isProducedBy(ApplicationConfigurationProducer.class);
  }
}
