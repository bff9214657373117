// Stand-in for the host IDE's VirtualFilePointer: a lasting pointer to a file by URL, which may not exist now.
package com.intellij.openapi.vfs.pointers;

import com.intellij.openapi.vfs.VirtualFile;

public interface VirtualFilePointer {
  VirtualFile getFile();

  String getUrl();

  boolean isValid();
}
