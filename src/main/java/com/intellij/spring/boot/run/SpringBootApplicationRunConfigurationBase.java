package com.intellij.spring.boot.run;

import com.intellij.openapi.module.Module;

/**
 * A run configuration of a Spring Boot application: its module and its application class.
 */
public interface SpringBootApplicationRunConfigurationBase {
  Module getModule();

  void setModule(Module module);

  String getSpringBootMainClass();

  void setSpringBootMainClass(String springBootMainClass);

  /** The name the configuration gives itself (the application class's short name). */
  String suggestedName();
}
