// Stand-in for the host IDE's FilenameIndex: finds the project's files by name (over the files PsiManager holds).
package com.intellij.psi.search;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;
import com.intellij.psi.impl.PsiManagerImpl;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public final class FilenameIndex {
  private FilenameIndex() {
  }

  public static Collection<VirtualFile> getVirtualFilesByName(String name, GlobalSearchScope scope) {
    Set<VirtualFile> result = new LinkedHashSet<>();
    Project project = scope.getProject();
    if (project == null) return result;
    for (PsiFile file : PsiManagerImpl.getFiles(project)) {
      VirtualFile virtualFile = file.getVirtualFile();
      if (virtualFile != null && virtualFile.getName().equals(name) && scope.contains(virtualFile)) result.add(virtualFile);
    }
    return result;
  }

  /** The files of the name in the scope, as PSI files. */
  public static com.intellij.psi.PsiFile[] getFilesByName(Project project, String name, GlobalSearchScope scope) {
    java.util.List<com.intellij.psi.PsiFile> result = new java.util.ArrayList<>();
    com.intellij.psi.PsiManager manager = com.intellij.psi.PsiManager.getInstance(project);
    for (VirtualFile file : getVirtualFilesByName(name, scope)) {
      com.intellij.psi.PsiFile psiFile = manager.findFile(file);
      if (psiFile != null) result.add(psiFile);
    }
    return result.toArray(com.intellij.psi.PsiFile.EMPTY_ARRAY);
  }
}
