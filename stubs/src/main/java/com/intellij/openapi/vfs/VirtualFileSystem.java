// Stand-in for the host IDE's VirtualFileSystem: a file system that finds virtual files by path.
package com.intellij.openapi.vfs;

public abstract class VirtualFileSystem {
  public abstract String getProtocol();

  public abstract VirtualFile findFileByPath(String path);
}
