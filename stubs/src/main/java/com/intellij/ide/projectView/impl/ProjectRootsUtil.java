// Stand-in for the host IDE's ProjectRootsUtil: whether a file lies in test sources (in its module's test scope only).
package com.intellij.ide.projectView.impl;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFileSystemItem;
import com.intellij.psi.search.GlobalSearchScope;

public final class ProjectRootsUtil {
  private ProjectRootsUtil() {
  }

  public static boolean isInTestSource(PsiFileSystemItem file) {
    if (file == null) return false;
    VirtualFile virtualFile = file.getVirtualFile();
    Module module = ModuleUtilCore.findModuleForPsiElement(file);
    if (virtualFile == null || module == null) return false;
    return GlobalSearchScope.moduleWithDependenciesAndLibrariesScope(module, true).contains(virtualFile)
           && !GlobalSearchScope.moduleWithDependenciesAndLibrariesScope(module, false).contains(virtualFile);
  }
}
