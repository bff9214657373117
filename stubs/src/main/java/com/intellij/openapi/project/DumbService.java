// Stand-in for the host IDE's DumbService: tells whether indexes are being built; the stand-in builds
// no indexes, so a project is never in dumb mode.
package com.intellij.openapi.project;

public abstract class DumbService {
  public static boolean isDumb(Project project) {
    return false;
  }
}
