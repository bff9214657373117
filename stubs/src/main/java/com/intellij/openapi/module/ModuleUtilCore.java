// Stand-in for the host IDE's ModuleUtilCore: the module that holds a file or PSI element, and module dependencies.
package com.intellij.openapi.module;

import com.intellij.openapi.module.impl.ModuleImpl;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

import java.util.Set;

public final class ModuleUtilCore {
  private ModuleUtilCore() {
  }

  /** The module whose source or test roots hold the element's file; null for library files and light elements. */
  public static Module findModuleForPsiElement(PsiElement element) {
    if (element == null || !element.isValid()) return null;
    PsiFile file = element instanceof PsiFile psiFile ? psiFile : element.getContainingFile();
    if (file == null) return null;
    VirtualFile virtualFile = file.getVirtualFile();
    if (virtualFile == null && file.getOriginalFile() != null) virtualFile = file.getOriginalFile().getVirtualFile();
    return virtualFile == null ? null : findModuleForFile(virtualFile, element.getProject());
  }

  public static Module findModuleForFile(VirtualFile file, Project project) {
    if (file == null || project == null) return null;
    for (Module module : ModuleManager.getInstance(project).getModules()) {
      if (module instanceof ModuleImpl impl && impl.isInContent(file)) return module;
    }
    return null;
  }

  /** Adds the module and, transitively, every module it depends on. */
  public static void collectModulesDependsOn(Module module, Set<? super Module> result) {
    if (!result.add(module)) return;
    if (module instanceof ModuleImpl impl) {
      for (Module dependency : impl.getDependencies()) {
        collectModulesDependsOn(dependency, result);
      }
    }
  }
}
