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

  public static GlobalSearchScope moduleWithDependenciesAndLibrariesScope(Module module) {
    return moduleWithDependenciesAndLibrariesScope(module, true);
  }

  /** What the module sees at run time: its own classes, its dependencies and libraries. */
  public static GlobalSearchScope moduleRuntimeScope(Module module, boolean includeTests) {
    return module.getModuleWithDependenciesAndLibrariesScope(includeTests);
  }

  public static GlobalSearchScope moduleWithDependenciesAndLibrariesScope(Module module, boolean includeTests) {
    return module.getModuleWithDependenciesAndLibrariesScope(includeTests);
  }

  /** The scope that contains no file. */
  public static final GlobalSearchScope EMPTY_SCOPE = new GlobalSearchScope() {
    @Override
    public boolean contains(VirtualFile file) {
      return false;
    }

    @Override
    public String toString() {
      return "empty scope";
    }
  };

  /** The project's own files (the stand-in's project holds its sources and the library sources given as input). */
  public static GlobalSearchScope projectScope(Project project) {
    return allScope(project);
  }

  /** The files that both scopes contain. */
  public GlobalSearchScope intersectWith(GlobalSearchScope scope) {
    GlobalSearchScope self = this;
    return new GlobalSearchScope(getProject() != null ? getProject() : scope.getProject()) {
      @Override
      public boolean contains(VirtualFile file) {
        return self.contains(file) && scope.contains(file);
      }

      @Override
      public String toString() {
        return "(" + self + " && " + scope + ")";
      }
    };
  }

  /** The files that either scope contains. */
  public GlobalSearchScope uniteWith(GlobalSearchScope scope) {
    GlobalSearchScope self = this;
    return new GlobalSearchScope(getProject() != null ? getProject() : scope.getProject()) {
      @Override
      public boolean contains(VirtualFile file) {
        return self.contains(file) || scope.contains(file);
      }

      @Override
      public String toString() {
        return "(" + self + " || " + scope + ")";
      }
    };
  }

  /** The files that either scope contains. */
  public GlobalSearchScope union(GlobalSearchScope scope) {
    return uniteWith(scope);
  }

  /** Whether the scope contains the file. */
  public boolean accept(VirtualFile file) {
    return contains(file);
  }

  /** The files the scope does not contain. */
  public static GlobalSearchScope notScope(GlobalSearchScope scope) {
    return new GlobalSearchScope(scope.getProject()) {
      @Override
      public boolean contains(VirtualFile file) {
        return !scope.contains(file);
      }

      @Override
      public String toString() {
        return "!" + scope;
      }
    };
  }

  /** The module's own files, its tests included. */
  public static GlobalSearchScope moduleScope(Module module) {
    return module.getModuleScope(true);
  }
}
