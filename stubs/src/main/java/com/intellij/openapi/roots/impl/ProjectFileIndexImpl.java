// Stand-in for the host IDE's ProjectFileIndexImpl: answers from the source, test and library roots of the project's modules.
package com.intellij.openapi.roots.impl;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.module.impl.ModuleImpl;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ProjectFileIndex;
import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.List;
import java.util.Set;

import org.jetbrains.jps.model.java.JavaSourceRootType;
import org.jetbrains.jps.model.module.JpsModuleSourceRootType;

public final class ProjectFileIndexImpl implements ProjectFileIndex {
  private final Project myProject;

  public ProjectFileIndexImpl(Project project) {
    myProject = project;
  }

  private static VirtualFile rootOf(List<VirtualFile> roots, VirtualFile file) {
    if (file == null) return null;
    for (VirtualFile root : roots) {
      if (VfsUtilCore.isAncestor(root, file, false)) return root;
    }
    return null;
  }

  private List<ModuleImpl> modules() {
    return java.util.Arrays.stream(ModuleManager.getInstance(myProject).getModules())
      .filter(ModuleImpl.class::isInstance).map(ModuleImpl.class::cast).toList();
  }

  @Override
  public boolean isInContent(VirtualFile file) {
    return getContentRootForFile(file) != null;
  }

  @Override
  public boolean isInSourceContent(VirtualFile file) {
    return getSourceRootForFile(file) != null;
  }

  @Override
  public boolean isInTestSourceContent(VirtualFile file) {
    for (ModuleImpl module : modules()) {
      if (file != null && module.isInTestSource(file)) return true;
    }
    return false;
  }

  @Override
  public boolean isUnderSourceRootOfType(VirtualFile file, Set<? extends JpsModuleSourceRootType<?>> rootTypes) {
    if (getSourceRootForFile(file) == null) return false;
    // Only the Java source and test-source kinds can come out here; the host IDE also reports
    // other root kinds, such as resources.
    JpsModuleSourceRootType<?> kind = isInTestSourceContent(file) ? JavaSourceRootType.TEST_SOURCE : JavaSourceRootType.SOURCE;
    return rootTypes.contains(kind);
  }

  @Override
  public VirtualFile getSourceRootForFile(VirtualFile file) {
    for (ModuleImpl module : modules()) {
      VirtualFile root = rootOf(module.getSourceRoots(true), file);
      if (root != null) return root;
    }
    return null;
  }

  /**
   * Gives the source root holding the file, not a content root above it as the host IDE does, so
   * files outside source roots count as outside content.
   */
  @Override
  public VirtualFile getContentRootForFile(VirtualFile file) {
    return getSourceRootForFile(file);
  }

  @Override
  public Module getModuleForFile(VirtualFile file) {
    for (ModuleImpl module : modules()) {
      if (file != null && module.isInContent(file)) return module;
    }
    return null;
  }

  @Override
  public boolean isInLibrary(VirtualFile file) {
    for (ModuleImpl module : modules()) {
      List<VirtualFile> libraryRoots = new java.util.ArrayList<>(module.getClassPathRoots());
      libraryRoots.removeAll(module.getSourceRoots(true));
      if (rootOf(libraryRoots, file) != null) return true;
    }
    return false;
  }
}
