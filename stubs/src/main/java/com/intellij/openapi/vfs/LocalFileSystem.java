// Stand-in for the host IDE's LocalFileSystem: the virtual files of the local disk.
package com.intellij.openapi.vfs;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.vfs.impl.LocalFileSystemImpl;

public abstract class LocalFileSystem extends VirtualFileSystem {
  public static final String PROTOCOL = "file";

  public static LocalFileSystem getInstance() {
    return ApplicationManager.getApplication() == null ? LocalFileSystemImpl.INSTANCE
                                                       : ApplicationManager.getApplication().getService(LocalFileSystemImpl.class);
  }

  /** The stand-in's files read the disk directly, so the file found is always up to date. */
  public VirtualFile refreshAndFindFileByPath(String path) {
    return findFileByPath(path);
  }
}
