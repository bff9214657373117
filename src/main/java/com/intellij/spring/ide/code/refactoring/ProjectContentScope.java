/*
 * Defines a search scope that accepts any file the project file index reports as project content
 * and leaves out libraries. Every module's content is searched, and every unloaded module of the
 * project counts as part of the scope.
 */
package com.intellij.spring.ide.code.refactoring;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.module.UnloadedModuleDescription;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ProjectFileIndex;
import com.intellij.openapi.roots.ProjectRootManager;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.search.GlobalSearchScope;

import java.util.Collection;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class ProjectContentScope extends GlobalSearchScope {
  private final ProjectFileIndex myFileIndex;

  ProjectContentScope(@NotNull final Project project) {
    super(project);
    // The index is looked up once, here, and reused by each contains call.
    myFileIndex = ProjectRootManager.getInstance(project).getFileIndex();
  }

  @Override
  public boolean contains(@NotNull VirtualFile file) {
    return myFileIndex.isInContent(file);
  }

  /**
   * Returns true for any module, because contains already limits files to project content.
   */
  public boolean isSearchInModuleContent(@NotNull final Module aModule) {
    return true;
  }

  public boolean isSearchInLibraries() {
    return false;
  }

  @NotNull
  public Collection<UnloadedModuleDescription> getUnloadedModulesBelongingToScope() {
    // requireNonNull throws at once if the scope has no project.
    return ModuleManager.getInstance(Objects.requireNonNull(getProject())).getUnloadedModuleDescriptions();
  }
}
