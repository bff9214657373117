// Stand-in for the host IDE's MavenConsole: where a Maven run prints its output; this one keeps the lines in memory.
package org.jetbrains.idea.maven.project;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MavenConsole {
  private final List<String> myLines = new CopyOnWriteArrayList<>();

  public void printMessage(String message) {
    myLines.add(message);
  }

  /** The lines printed so far. */
  public List<String> getLines() {
    return List.copyOf(myLines);
  }
}
