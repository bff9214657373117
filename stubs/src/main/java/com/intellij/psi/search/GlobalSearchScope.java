// Stand-in for the host IDE's GlobalSearchScope: a project's set of files given by modules, files or the whole project.
package com.intellij.psi.search;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;

import java.util.Objects;

public abstract class GlobalSearchScope extends SearchScope {
  private final Project myProject;

  protected GlobalSearchScope(Project project) {
    myProject = project;
  }

  protected GlobalSearchScope() {
    this(null);
  }

  public Project getProject() {
    return myProject;
  }

  /** Every file of the project and its libraries. */
  public static GlobalSearchScope allScope(Project project) {
    return new GlobalSearchScope(project) {
      @Override
      public boolean contains(VirtualFile file) {
        return file != null;
      }

      @Override
      public String toString() {
        return "all scope";
      }
    };
  }

  public static GlobalSearchScope fileScope(PsiFile psiFile) {
    VirtualFile virtualFile = psiFile.getVirtualFile();
    return new GlobalSearchScope(psiFile.getProject()) {
      @Override
      public boolean contains(VirtualFile file) {
        return virtualFile != null && Objects.equals(virtualFile, file);
      }

      @Override
      public String toString() {
        return "file scope of " + virtualFile;
      }
    };
  }

  public static GlobalSearchScope moduleWithDependenciesScope(Module module) {
    return module.getModuleWithDependenciesScope();
  }

  public static GlobalSearchScope moduleWithDependenciesAndLibrariesScope(Module module, boolean includeTests) {
    return module.getModuleWithDependenciesAndLibrariesScope(includeTests);
  }
}
