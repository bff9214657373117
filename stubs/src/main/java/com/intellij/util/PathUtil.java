// Stand-in for the host IDE's PathUtil: helpers for file names and paths.
package com.intellij.util;

public final class PathUtil {
  private PathUtil() {
  }

  /** The file name of the name and extension ({@code name.ext}); the name alone when the extension is empty. */
  public static String makeFileName(String name, String extension) {
    return extension == null || extension.isEmpty() ? name : name + "." + extension;
  }
}
