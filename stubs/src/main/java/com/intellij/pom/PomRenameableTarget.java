// Stand-in for the host IDE's PomRenameableTarget: a named POM target that can be renamed.
package com.intellij.pom;

public interface PomRenameableTarget<T> extends PomNamedTarget {
  boolean isWritable();

  /** Renames the target; answers what the rename produced (e.g. the renamed element), possibly null. */
  T setName(String newName);
}
