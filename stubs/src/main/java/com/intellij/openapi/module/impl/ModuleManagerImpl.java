// Stand-in for the host IDE's ModuleManagerImpl: the project's modules, which a loader creates.
package com.intellij.openapi.module.impl;

import com.intellij.openapi.components.Service;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.project.Project;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@Service(Service.Level.PROJECT)
public final class ModuleManagerImpl extends ModuleManager {
  private final Project myProject;
  private final List<Module> myModules = new CopyOnWriteArrayList<>();

  public ModuleManagerImpl(Project project) {
    myProject = project;
  }

  /** Creates a module of the project (its services are loaded by the project's class loader). */
  public ModuleImpl newModule(String name) {
    if (findModuleByName(name) != null) throw new IllegalArgumentException("module exists: " + name);
    ModuleImpl module = new ModuleImpl(name, myProject, ModuleManagerImpl.class.getClassLoader());
    myModules.add(module);
    return module;
  }

  @Override
  public Module[] getModules() {
    return myModules.toArray(Module.EMPTY_ARRAY);
  }

  @Override
  public Module findModuleByName(String name) {
    for (Module module : myModules) {
      if (module.getName().equals(name)) return module;
    }
    return null;
  }
}
