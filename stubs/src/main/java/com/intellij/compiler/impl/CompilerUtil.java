// Stand-in for the host IDE's CompilerUtil: tells the virtual file system about files a build wrote.
package com.intellij.compiler.impl;

import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;

import java.io.File;
import java.util.Collection;

public final class CompilerUtil {
  private CompilerUtil() {
  }

  /** Refreshes the virtual files of the files (the stand-in's files read the disk on request, so it finds them again). */
  public static void refreshIOFiles(Collection<? extends File> files) {
    for (File file : files) {
      VirtualFile virtualFile = LocalFileSystem.getInstance().findFileByPath(file.getPath());
      if (virtualFile != null) virtualFile.refresh(false, false);
    }
  }
}
