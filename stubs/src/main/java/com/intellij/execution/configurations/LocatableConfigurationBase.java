// Stand-in for the host IDE's LocatableConfigurationBase: a run configuration that can name itself after what it runs.
package com.intellij.execution.configurations;

import com.intellij.openapi.project.Project;

public abstract class LocatableConfigurationBase<T> extends RunConfigurationBase<T> {
  private boolean myGeneratedName;

  protected LocatableConfigurationBase(Project project, ConfigurationFactory factory, String name) {
    super(project, factory, name);
  }

  /** The name the configuration would give itself; null when it cannot tell. */
  public String suggestedName() {
    return null;
  }

  /** Names the configuration after what it runs. */
  public void setGeneratedName() {
    String name = suggestedName();
    if (name != null) {
      setName(name);
      myGeneratedName = true;
    }
  }

  public boolean isGeneratedName() {
    return myGeneratedName;
  }
}
