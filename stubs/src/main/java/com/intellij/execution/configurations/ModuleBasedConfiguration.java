// Stand-in for the host IDE's ModuleBasedConfiguration: a run configuration that runs in a module of the project.
package com.intellij.execution.configurations;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;

import java.util.Collection;
import java.util.List;

import org.jdom.Element;

public abstract class ModuleBasedConfiguration<ConfigurationModule extends RunConfigurationModule> extends LocatableConfigurationBase<Object> {
  private final ConfigurationModule myModule;

  protected ModuleBasedConfiguration(String name, ConfigurationModule configurationModule, ConfigurationFactory factory) {
    super(configurationModule.getProject(), factory, name);
    myModule = configurationModule;
  }

  public abstract Collection<Module> getValidModules();

  public ConfigurationModule getConfigurationModule() {
    return myModule;
  }

  public void setModule(Module module) {
    myModule.setModule(module);
  }

  public Module[] getModules() {
    Module module = myModule.getModule();
    return module == null ? Module.EMPTY_ARRAY : new Module[]{module};
  }

  /** Keeps the original module when it can run the configuration too. */
  public void restoreOriginalModule(Module originalModule) {
    if (originalModule == null) return;
    // This stub checks getValidModules; the IDE's class checks whether the original module depends
    // on the current module.
    if (getValidModules().contains(originalModule)) myModule.setModule(originalModule);
  }

  public Collection<Module> getAllModules() {
    return List.of(ModuleManager.getInstance(getProject()).getModules());
  }

  public void readModule(Element element) {
    myModule.readExternal(element);
  }

  public void writeModule(Element element) {
    myModule.writeExternal(element);
  }
}
