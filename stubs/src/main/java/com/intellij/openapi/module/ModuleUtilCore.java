// Stand-in for the host IDE's ModuleUtilCore: the module that holds a file or PSI element, and module dependencies.
package com.intellij.openapi.module;

import com.intellij.openapi.module.impl.ModuleImpl;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

import java.util.Set;

public final class ModuleUtilCore {
  /** Set on a file that lives in no folder (a file made from text) to tell the module it belongs to. */
  public static final com.intellij.openapi.util.Key<Module> KEY_MODULE = new com.intellij.openapi.util.Key<>("Module");

  private ModuleUtilCore() {
  }

  /**
   * The module whose source or test roots hold the element's file (or the directory); for an injected file, its host's.
   * Null for library files and light elements.
   */
  public static Module findModuleForPsiElement(PsiElement element) {
    if (element == null || !element.isValid()) return null;
    if (element instanceof com.intellij.psi.PsiDirectory directory) return findModuleForFile(directory.getVirtualFile(), element.getProject());
    PsiFile file = element instanceof PsiFile psiFile ? psiFile : element.getContainingFile();
    if (file == null) return null;
    Module fileModule = file.getUserData(KEY_MODULE);
    if (fileModule != null) return fileModule;
    VirtualFile virtualFile = file.getVirtualFile();
    if (virtualFile == null && file.getOriginalFile() != null) virtualFile = file.getOriginalFile().getVirtualFile();
    if (virtualFile == null && file.getContext() != null) return findModuleForPsiElement(file.getContext());
    return virtualFile == null ? null : findModuleForFile(virtualFile, element.getProject());
  }

  /** The module that holds the file (a file made from text: the module set on it). */
  public static Module findModuleForFile(PsiFile file) {
    return findModuleForPsiElement(file);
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

  /** Visits a module; answers false to stop the visit. */
  @FunctionalInterface
  public interface ModuleVisitor {
    boolean visit(Module module);
  }

  /**
   * Visits the module, then every module of the project that depends on it (directly or through
   * other modules), until the visitor answers false; false when it stopped the visit.
   */
  public static boolean visitMeAndDependentModules(Module module, ModuleVisitor visitor) {
    if (!visitor.visit(module)) return false;
    for (Module candidate : ModuleManager.getInstance(module.getProject()).getModules()) {
      if (candidate.equals(module)) continue;
      Set<Module> dependencies = new java.util.HashSet<>();
      for (Module dependency : com.intellij.openapi.roots.ModuleRootManager.getInstance(candidate).getDependencies()) {
        getDependencies(dependency, dependencies);
      }
      if (dependencies.contains(module) && !visitor.visit(candidate)) return false;
    }
    return true;
  }

  /** Puts the module and the modules it depends on, transitively, into the set. */
  public static void getDependencies(Module module, java.util.Set<? super Module> result) {
    if (module == null || !result.add(module)) return;
    for (Module dependency : com.intellij.openapi.roots.ModuleRootManager.getInstance(module).getDependencies()) {
      getDependencies(dependency, result);
    }
  }
}
