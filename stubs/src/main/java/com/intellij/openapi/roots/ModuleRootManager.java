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

  /** The module's source roots of the kind (production or test). */
  public java.util.List<VirtualFile> getSourceRoots(org.jetbrains.jps.model.module.JpsModuleSourceRootType<?> rootType) {
    java.util.List<VirtualFile> production = java.util.Arrays.asList(getSourceRoots(false));
    if (!rootType.isForTests()) return production;
    java.util.List<VirtualFile> tests = new java.util.ArrayList<>(java.util.Arrays.asList(getSourceRoots(true)));
    tests.removeAll(production);
    return tests;
  }

  /** What the module's content holds: a file is the module's when one of its roots holds it. */
  public ModuleFileIndex getFileIndex() {
    ProjectFileIndex projectIndex = ProjectFileIndex.getInstance(myModule.getProject());
    return new ModuleFileIndex() {
      @Override
      public boolean isInContent(VirtualFile file) {
        for (VirtualFile root : getSourceRoots(true)) {
          if (com.intellij.openapi.vfs.VfsUtilCore.isAncestor(root, file, false)) return true;
        }
        return false;
      }

      @Override
      public boolean isInSourceContent(VirtualFile file) {
        return isInContent(file) && projectIndex.isInSourceContent(file);
      }

      @Override
      public boolean isInTestSourceContent(VirtualFile file) {
        return isInContent(file) && projectIndex.isInTestSourceContent(file);
      }
    };
  }
}
