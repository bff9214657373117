// Stand-in for the host IDE's ExternalizablePath: converts between local paths and the URLs stored in settings.
package com.intellij.execution;

public final class ExternalizablePath {
  private ExternalizablePath() {
  }

  /** The file URL of a local path ("file:///a/b" for "/a/b"); empty for an empty path. */
  public static String urlValue(String localPath) {
    if (localPath == null || localPath.isBlank()) return "";
    return "file://" + localPath.trim().replace('\\', '/');
  }

  /** The local path of a file URL; other texts are returned as they are. */
  public static String localPathValue(String url) {
    if (url == null) return "";
    String trimmed = url.trim();
    return trimmed.startsWith("file://") ? trimmed.substring("file://".length()) : trimmed;
  }
}
