// Stand-in for the host IDE's VfsUtil: virtual file helpers: relative paths, and directories made on the local disk when missing.
package com.intellij.openapi.vfs;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public final class VfsUtil {
  private VfsUtil() {
  }

  /** The path of the file below the ancestor with '/' separators; null when it is not below it. */
  public static String getRelativePath(VirtualFile file, VirtualFile ancestor) {
    return VfsUtilCore.getRelativePath(file, ancestor, '/');
  }

  /** The directory of the path, made (with its parents) on the local disk when missing; null when it cannot be made. */
  public static VirtualFile createDirectoryIfMissing(VirtualFileSystem fileSystem, String directoryPath) throws IOException {
    Files.createDirectories(Path.of(directoryPath));
    return LocalFileSystem.getInstance().findFileByPath(directoryPath);
  }

  public static VirtualFile createDirectoryIfMissing(String directoryPath) throws IOException {
    return createDirectoryIfMissing(LocalFileSystem.getInstance(), directoryPath);
  }
}
