// Stand-in for the host IDE's MavenProcessCanceledException: thrown when a Maven task is cancelled.
package org.jetbrains.idea.maven.utils;

public class MavenProcessCanceledException extends Exception {
  public MavenProcessCanceledException() {
  }
}
