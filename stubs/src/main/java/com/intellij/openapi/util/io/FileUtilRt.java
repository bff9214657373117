// Stand-in for the host IDE's FileUtilRt: file name and path helpers.
package com.intellij.openapi.util.io;

public class FileUtilRt {
  /** The name without its last extension: "AppConfig.java" gives "AppConfig". */
  public static String getNameWithoutExtension(String name) {
    int dot = name.lastIndexOf('.');
    return dot < 0 ? name : name.substring(0, dot);
  }

  /** The last extension of the name, without the dot; "" when it has none. */
  public static String getExtension(String fileName) {
    int dot = fileName.lastIndexOf('.');
    return dot < 0 ? "" : fileName.substring(dot + 1);
  }

  /** The path with '/' separators. */
  public static String toSystemIndependentName(String path) {
    return path.replace('\\', '/');
  }
}
