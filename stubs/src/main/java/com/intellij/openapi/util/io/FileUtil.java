// Stand-in for the host IDE's FileUtil: file name and path helpers.
package com.intellij.openapi.util.io;

public class FileUtil extends FileUtilRt {
  /** Whether the paths name the same file, comparing with '/' separators. */
  public static boolean pathsEqual(String path1, String path2) {
    return path1 == null ? path2 == null : path2 != null && toSystemIndependentName(path1).equals(toSystemIndependentName(path2));
  }
}
