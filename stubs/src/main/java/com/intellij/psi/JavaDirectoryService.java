// Stand-in for the host IDE's JavaDirectoryService: the Java package a directory stands for, from its path under a source root.
package com.intellij.psi;

import com.intellij.openapi.roots.ProjectFileIndex;
import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.openapi.vfs.VirtualFile;

public class JavaDirectoryService {
  private static final JavaDirectoryService ourInstance = new JavaDirectoryService();

  public static JavaDirectoryService getInstance() {
    return ourInstance;
  }

  /** The package of the directory: its path below its source root, dotted; null when it is under no source root. */
  public PsiPackage getPackage(PsiDirectory directory) {
    VirtualFile file = directory.getVirtualFile();
    VirtualFile root = ProjectFileIndex.getInstance(directory.getProject()).getSourceRootForFile(file);
    if (root == null) return null;
    String relative = VfsUtilCore.getRelativePath(file, root, '.');
    return relative == null ? null : JavaPsiFacade.getInstance(directory.getProject()).findPackage(relative);
  }
}
