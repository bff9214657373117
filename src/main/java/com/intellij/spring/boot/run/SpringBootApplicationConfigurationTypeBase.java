/*
 * Defines the run configuration type for Spring Boot applications, with one factory whose template
 * configurations are SpringBootApplicationRunConfiguration objects with an empty name. getInstance
 * first searches the configurationType extension point for a registered instance. Only when none
 * is registered does it build and cache its own, so repeated calls without a registered type share
 * one object. getDefaultConfigurationFactory hands out the factory that the constructor created
 * and added.
 */
package com.intellij.spring.boot.run;

import com.intellij.execution.configurations.ConfigurationFactory;
import com.intellij.execution.configurations.ConfigurationType;
import com.intellij.execution.configurations.ConfigurationTypeBase;
import com.intellij.execution.configurations.RunConfiguration;
import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.project.Project;
import com.intellij.spring.boot.SpringBootApiIcons;

import org.jetbrains.annotations.NotNull;

/**
 * The type of Spring Boot application run configurations (registered as a com.intellij.configurationType); its factory makes
 * SpringBootApplicationRunConfiguration.
 */
public class SpringBootApplicationConfigurationTypeBase extends ConfigurationTypeBase {
  public static final String ID = "SpringBootApplicationConfigurationType";
  private static final ExtensionPointName<ConfigurationType> CONFIGURATION_TYPE_EP = ExtensionPointName.create("com.intellij.configurationType");
  private static volatile SpringBootApplicationConfigurationTypeBase ourOwnInstance;

  private final ConfigurationFactory myFactory;

  public SpringBootApplicationConfigurationTypeBase() {
    super(ID, "Spring Boot", "Spring Boot application run configuration", SpringBootApiIcons.SpringBoot);
    // The factory is created and added here, so getDefaultConfigurationFactory and the base type's
    // factory list refer to the same object.
    myFactory = new ConfigurationFactory(this) {
      @Override
      public RunConfiguration createTemplateConfiguration(Project project) {
        return new SpringBootApplicationRunConfiguration(project, this, "");
      }

      @Override
      public String getId() {
        return "Spring Boot";
      }
    };
    addFactory(myFactory);
  }

  /** The registered type; when none is registered (the type used on its own), one made for this purpose. */
  public static @NotNull SpringBootApplicationConfigurationTypeBase getInstance() {
    // A registered instance wins over the cached one, and it is searched for again on every call.
    for (ConfigurationType type : CONFIGURATION_TYPE_EP.getExtensionList()) {
      if (type instanceof SpringBootApplicationConfigurationTypeBase springBootType) return springBootType;
    }
    // Double-checked locking: the volatile field is read once without the lock, and only when it
    // is empty is it checked again and set under the class lock, so concurrent first calls create
    // one instance.
    SpringBootApplicationConfigurationTypeBase own = ourOwnInstance;
    if (own == null) {
      synchronized (SpringBootApplicationConfigurationTypeBase.class) {
        if (ourOwnInstance == null) ourOwnInstance = new SpringBootApplicationConfigurationTypeBase();
        own = ourOwnInstance;
      }
    }
    return own;
  }

  public @NotNull ConfigurationFactory getDefaultConfigurationFactory() {
    return myFactory;
  }
}
