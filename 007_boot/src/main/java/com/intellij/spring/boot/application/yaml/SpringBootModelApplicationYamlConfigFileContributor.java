package com.intellij.spring.boot.application.yaml;

import com.intellij.spring.boot.model.SpringBootModelConfigFileContributor;

import org.jetbrains.yaml.YAMLFileType;

/**
 * Registers .yml files with the Spring Boot model through the base contributor.
 */
public class SpringBootModelApplicationYamlConfigFileContributor extends SpringBootModelConfigFileContributor {
  public SpringBootModelApplicationYamlConfigFileContributor() {
    super(YAMLFileType.YML);
  }
}
