// Stand-in for the host IDE's FileTypeIndex: the project's files of one file type (over the files PsiManager holds).
package com.intellij.psi.search;

import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.fileTypes.FileTypeRegistry;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;
import com.intellij.psi.impl.PsiManagerImpl;
import com.intellij.util.Processor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class FileTypeIndex {
  private FileTypeIndex() {
  }

  public static Collection<VirtualFile> getFiles(FileType fileType, GlobalSearchScope scope) {
    List<VirtualFile> result = new ArrayList<>();
    processFiles(fileType, file -> {
      result.add(file);
      return true;
    }, scope);
    return result;
  }

  /** Hands each file of the type inside the scope to the processor; false when the processor stopped. */
  public static boolean processFiles(FileType fileType, Processor<? super VirtualFile> processor, GlobalSearchScope scope) {
    Project project = scope.getProject();
    if (project == null) return true;
    for (PsiFile file : PsiManagerImpl.getFiles(project)) {
      VirtualFile virtualFile = file.getVirtualFile();
      if (virtualFile == null || !scope.contains(virtualFile)) continue;
      if (FileTypeRegistry.getInstance().isFileOfType(virtualFile, fileType) && !processor.process(virtualFile)) return false;
    }
    return true;
  }

  public static boolean containsFileOfType(FileType fileType, GlobalSearchScope scope) {
    return !processFiles(fileType, file -> false, scope);
  }
}
