// Stand-in for the host IDE's ModuleRootManager: the content and source roots of a module.
package com.intellij.openapi.roots;

import com.intellij.openapi.components.Service;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.impl.ModuleImpl;
import com.intellij.openapi.vfs.VirtualFile;

@Service
public class ModuleRootManager {
  private final Module myModule;

  public ModuleRootManager(Module module) {
    myModule = module;
  }

  public static ModuleRootManager getInstance(Module module) {
    return module.getService(ModuleRootManager.class);
  }

  public Module getModule() {
    return myModule;
  }

  /** The module's content: here its source and test roots. */
  public VirtualFile[] getContentRoots() {
    return getSourceRoots(true);
  }

  public VirtualFile[] getSourceRoots() {
    return getSourceRoots(true);
  }

  public VirtualFile[] getSourceRoots(boolean includingTests) {
    return myModule instanceof ModuleImpl impl ? impl.getSourceRoots(includingTests).toArray(VirtualFile.EMPTY_ARRAY) : VirtualFile.EMPTY_ARRAY;
  }

  /** The modules this module depends on. */
  public Module[] getDependencies() {
    return myModule instanceof ModuleImpl impl ? impl.getDependencies().toArray(Module.EMPTY_ARRAY) : Module.EMPTY_ARRAY;
  }
}
