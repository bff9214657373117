// Stand-in for the host IDE's ConfigFileSearcher: finds the configuration files of a kind for a module (for the facet's file sets).
package com.intellij.xml.config;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiFile;

import java.util.LinkedHashSet;
import java.util.Set;

public abstract class ConfigFileSearcher {
  private final Module myModule;
  private final Project myProject;
  private final Set<PsiFile> myFiles = new LinkedHashSet<>();

  protected ConfigFileSearcher(Module module, Project project) {
    myModule = module;
    myProject = project;
  }

  /** The configuration files of the module. */
  public abstract Set<PsiFile> search(Module module, Project project);

  /** Searches the searcher's module and keeps what it found. */
  public void search() {
    myFiles.clear();
    myFiles.addAll(search(myModule, myProject));
  }

  /** What the last search found. */
  public Set<PsiFile> getFiles() {
    return Set.copyOf(myFiles);
  }

  public Module getModule() {
    return myModule;
  }

  public Project getProject() {
    return myProject;
  }
}
