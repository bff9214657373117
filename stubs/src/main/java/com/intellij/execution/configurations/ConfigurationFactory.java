// Stand-in for the host IDE's ConfigurationFactory: makes run configurations of its type.
package com.intellij.execution.configurations;

import com.intellij.openapi.project.Project;

import javax.swing.Icon;

public abstract class ConfigurationFactory {
  private final ConfigurationType myType;

  protected ConfigurationFactory(ConfigurationType type) {
    myType = type;
  }

  /** The template from which the project's configurations of the type start. */
  public abstract RunConfiguration createTemplateConfiguration(Project project);

  public ConfigurationType getType() {
    return myType;
  }

  public String getId() {
    return getName();
  }

  public String getName() {
    return myType.getDisplayName();
  }

  public Icon getIcon() {
    return myType.getIcon();
  }
}
