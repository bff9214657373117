// Stand-in for the host IDE's VirtualFile: a file or folder of a virtual file system, identified by its path.
package com.intellij.openapi.vfs;

import com.intellij.openapi.util.UserDataHolderBase;

import java.io.IOException;

public abstract class VirtualFile extends UserDataHolderBase {
  public static final VirtualFile[] EMPTY_ARRAY = new VirtualFile[0];

  public abstract String getName();

  /** The path in its file system, with '/' separators ("/dir/a.jar!/pkg/A.class" in a jar). */
  public abstract String getPath();

  public abstract VirtualFileSystem getFileSystem();

  public abstract VirtualFile getParent();

  public abstract VirtualFile[] getChildren();

  public abstract boolean isDirectory();

  public abstract boolean isValid();

  public abstract byte[] contentsToByteArray() throws IOException;

  public String getUrl() {
    return getFileSystem().getProtocol() + "://" + getPath();
  }

  @Override
  public String toString() {
    return "VirtualFile: " + getPath();
  }
}
