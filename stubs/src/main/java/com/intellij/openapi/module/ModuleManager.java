// Stand-in for the host IDE's ModuleManager: the modules of a project.
package com.intellij.openapi.module;

import com.intellij.openapi.module.impl.ModuleManagerImpl;
import com.intellij.openapi.project.Project;

public abstract class ModuleManager {
  public static ModuleManager getInstance(Project project) {
    ModuleManager registered = project.getService(ModuleManager.class);
    return registered != null ? registered : project.getService(ModuleManagerImpl.class);
  }

  public abstract Module[] getModules();

  public abstract Module findModuleByName(String name);

  /** The modules of the project that are not loaded; the stand-in loads every module, so there are none. */
  public java.util.Collection<UnloadedModuleDescription> getUnloadedModuleDescriptions() {
    return java.util.List.of();
  }
}
