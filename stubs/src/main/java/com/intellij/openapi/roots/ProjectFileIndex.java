// Stand-in for the host IDE's ProjectFileIndex: tells where a file stands in the project: in content, under which source root, of what kind.
package com.intellij.openapi.roots;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.impl.ProjectFileIndexImpl;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.Set;

import org.jetbrains.jps.model.module.JpsModuleSourceRootType;

public interface ProjectFileIndex {
  static ProjectFileIndex getInstance(Project project) {
    return new ProjectFileIndexImpl(project);
  }

  /** Whether the file lies under a content root of a module. */
  boolean isInContent(VirtualFile file);

  boolean isInSourceContent(VirtualFile file);

  boolean isInTestSourceContent(VirtualFile file);

  /** Whether the file lies under a source root of one of the kinds. */
  boolean isUnderSourceRootOfType(VirtualFile file, Set<? extends JpsModuleSourceRootType<?>> rootTypes);

  /** The source root the file lies under; null when there is none. */
  VirtualFile getSourceRootForFile(VirtualFile file);

  VirtualFile getContentRootForFile(VirtualFile file);

  /** The module whose content holds the file; null when none does. */
  Module getModuleForFile(VirtualFile file);

  /** Whether the file is part of a library (a library root of a module). */
  boolean isInLibrary(VirtualFile file);
}
