// Stand-in for the host IDE's ProjectRootManager: the roots of all modules of a project; its counter grows when roots change.
package com.intellij.openapi.roots;

import com.intellij.openapi.components.Service;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.SimpleModificationTracker;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Nothing in this stub raises the modification counter, whereas the host IDE's manager raises it
 * on every change of module roots.
 */
@Service(Service.Level.PROJECT)
public class ProjectRootManager extends SimpleModificationTracker {
  private final Project myProject;

  public ProjectRootManager(Project project) {
    myProject = project;
  }

  public static ProjectRootManager getInstance(Project project) {
    return project.getService(ProjectRootManager.class);
  }

  public VirtualFile[] getContentRoots() {
    Set<VirtualFile> roots = new LinkedHashSet<>();
    for (Module module : ModuleManager.getInstance(myProject).getModules()) {
      roots.addAll(List.of(ModuleRootManager.getInstance(module).getContentRoots()));
    }
    return roots.toArray(VirtualFile.EMPTY_ARRAY);
  }

  public VirtualFile[] getContentSourceRoots() {
    Set<VirtualFile> roots = new LinkedHashSet<>();
    for (Module module : ModuleManager.getInstance(myProject).getModules()) {
      roots.addAll(List.of(ModuleRootManager.getInstance(module).getSourceRoots()));
    }
    return roots.toArray(VirtualFile.EMPTY_ARRAY);
  }

  /** Where files stand among the roots of the project's modules. */
  public ProjectFileIndex getFileIndex() {
    return ProjectFileIndex.getInstance(myProject);
  }
}
