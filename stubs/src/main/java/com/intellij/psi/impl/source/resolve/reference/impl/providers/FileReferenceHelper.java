// Stand-in for the host IDE's FileReferenceHelper: an extension that gives file references extra folders to resolve from (contexts of a file, roots of a module).
package com.intellij.psi.impl.source.resolve.reference.impl.providers;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFileSystemItem;

import java.util.Collection;
import java.util.List;

public abstract class FileReferenceHelper {
  /** The folders that paths written in the file resolve from. */
  public abstract Collection<PsiFileSystemItem> getContexts(Project project, VirtualFile file);

  /** The folders that absolute paths in the module resolve from. */
  public Collection<PsiFileSystemItem> getRoots(Module module) {
    return List.of();
  }

  /** Whether this helper applies to the file. */
  public abstract boolean isMine(Project project, VirtualFile file);
}
