// Stand-in for the host IDE's PsiManager: the project's PSI, giving the PsiFile of a virtual file.
package com.intellij.psi;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.impl.PsiManagerImpl;

public abstract class PsiManager {
  public static PsiManager getInstance(Project project) {
    PsiManager registered = project.getService(PsiManager.class);
    return registered != null ? registered : project.getService(PsiManagerImpl.class);
  }

  public abstract Project getProject();

  public abstract PsiFile findFile(VirtualFile file);

  public abstract PsiDirectory findDirectory(VirtualFile file);
}
