// Stand-in for the host IDE's TempFileSystem: the in-memory file system of tests; the stand-in keeps its files in a map.
package com.intellij.openapi.vfs.ex.temp;

import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.VirtualFileSystem;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class TempFileSystem extends VirtualFileSystem {
  private static final TempFileSystem ourInstance = new TempFileSystem();
  private final Map<String, VirtualFile> myFiles = new ConcurrentHashMap<>();

  public static TempFileSystem getInstance() {
    return ourInstance;
  }

  @Override
  public String getProtocol() {
    return "temp";
  }

  @Override
  public VirtualFile findFileByPath(String path) {
    return myFiles.get(path);
  }

  /** Puts a file at the path. */
  public void addFile(String path, VirtualFile file) {
    myFiles.put(path, file);
  }
}
