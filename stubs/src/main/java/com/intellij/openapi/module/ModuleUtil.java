// Stand-in for the host IDE's ModuleUtil: the module of a PSI element or file, as ModuleUtilCore finds it.
package com.intellij.openapi.module;

import com.intellij.psi.PsiElement;

public final class ModuleUtil {
  private ModuleUtil() {
  }

  public static Module findModuleForPsiElement(PsiElement element) {
    return ModuleUtilCore.findModuleForPsiElement(element);
  }

  /** The module that holds the file. */
  public static Module findModuleForFile(com.intellij.psi.PsiFile file) {
    return ModuleUtilCore.findModuleForFile(file);
  }

  public static Module findModuleForFile(com.intellij.openapi.vfs.VirtualFile file, com.intellij.openapi.project.Project project) {
    return ModuleUtilCore.findModuleForFile(file, project);
  }
}
