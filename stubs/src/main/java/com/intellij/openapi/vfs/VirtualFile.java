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

  /** The child of the folder with the name; null when there is none. */
  public VirtualFile findChild(String name) {
    VirtualFile[] children = getChildren();
    if (children == null) return null;
    for (VirtualFile child : children) {
      if (child.getName().equals(name)) return child;
    }
    return null;
  }

  public CharSequence getNameSequence() {
    return getName();
  }

  /** The name without its last extension ("a.b.yml" gives "a.b"). */
  public String getNameWithoutExtension() {
    String name = getName();
    int dot = name.lastIndexOf('.');
    return dot < 0 ? name : name.substring(0, dot);
  }

  /** The extension after the last dot, or null when there is none. */
  public String getExtension() {
    String name = getName();
    int dot = name.lastIndexOf('.');
    return dot < 0 ? null : name.substring(dot + 1);
  }

  /** The registered file type of this file; null when no registered type claims it. */
  public com.intellij.openapi.fileTypes.FileType getFileType() {
    return com.intellij.openapi.fileTypes.FileTypeRegistry.getInstance().getFileTypeByFile(this);
  }

  /** Brings the file up to date with the disk; the stand-in's files read the disk on each request, so nothing is kept to refresh. */
  public void refresh(boolean asynchronous, boolean recursive) {
  }

  /** Whether the file may be written; a file of the stand-in's local file system may be when its file may. */
  public boolean isWritable() {
    String path = getPath();
    return path != null && java.nio.file.Files.isWritable(java.nio.file.Path.of(path));
  }
}
