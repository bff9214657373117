// Stand-in for the host IDE's RunManager: the run configurations of a project, kept in memory.
package com.intellij.execution;

import com.intellij.execution.configurations.ConfigurationFactory;
import com.intellij.execution.configurations.ConfigurationType;
import com.intellij.execution.configurations.RunConfiguration;
import com.intellij.openapi.components.Service;
import com.intellij.openapi.project.Project;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Unlike the IDE's run manager, this stub keeps configurations only in this object's memory and
 * never reads or writes the project's settings files.
 */
@Service(Service.Level.PROJECT)
public final class RunManager {
  private final Project myProject;
  private final List<RunnerAndConfigurationSettings> mySettings = new CopyOnWriteArrayList<>();
  private RunnerAndConfigurationSettings mySelected;

  public RunManager(Project project) {
    myProject = project;
  }

  public static RunManager getInstance(Project project) {
    return project.getService(RunManager.class);
  }

  /** A new configuration of the factory with the name; not yet added. */
  public RunnerAndConfigurationSettings createRunConfiguration(String name, ConfigurationFactory factory) {
    RunConfiguration configuration = factory.createTemplateConfiguration(myProject);
    configuration.setName(name);
    return new Settings(configuration, factory);
  }

  /**
   * This stub ignores isShared; the IDE stores a shared configuration with the project files
   * rather than the workspace.
   */
  public void addConfiguration(RunnerAndConfigurationSettings settings, boolean isShared) {
    mySettings.remove(settings);
    mySettings.add(settings);
  }

  public void addConfiguration(RunnerAndConfigurationSettings settings) {
    addConfiguration(settings, false);
  }

  public List<RunnerAndConfigurationSettings> getAllSettings() {
    return List.copyOf(mySettings);
  }

  public List<RunConfiguration> getAllConfigurationsList() {
    List<RunConfiguration> result = new ArrayList<>();
    for (RunnerAndConfigurationSettings settings : mySettings) result.add(settings.getConfiguration());
    return result;
  }

  /** The configurations of the type. */
  public List<RunConfiguration> getConfigurationsList(ConfigurationType type) {
    List<RunConfiguration> result = new ArrayList<>();
    for (RunnerAndConfigurationSettings settings : mySettings) {
      if (settings.getConfiguration().getType() == type) result.add(settings.getConfiguration());
    }
    return result;
  }

  public RunnerAndConfigurationSettings getSelectedConfiguration() {
    return mySelected;
  }

  public void setSelectedConfiguration(RunnerAndConfigurationSettings settings) {
    mySelected = settings;
  }

  private static final class Settings implements RunnerAndConfigurationSettings {
    private final RunConfiguration myConfiguration;
    private final ConfigurationFactory myFactory;
    private boolean myTemporary;

    Settings(RunConfiguration configuration, ConfigurationFactory factory) {
      myConfiguration = configuration;
      myFactory = factory;
    }

    @Override
    public RunConfiguration getConfiguration() {
      return myConfiguration;
    }

    @Override
    public ConfigurationFactory getFactory() {
      return myFactory;
    }

    @Override
    public String getName() {
      return myConfiguration.getName();
    }

    @Override
    public void setName(String name) {
      myConfiguration.setName(name);
    }

    @Override
    public boolean isTemporary() {
      return myTemporary;
    }

    @Override
    public void setTemporary(boolean temporary) {
      myTemporary = temporary;
    }
  }
}
