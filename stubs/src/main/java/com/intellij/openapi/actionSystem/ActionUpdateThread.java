// Stand-in for the host IDE's ActionUpdateThread: the thread an action's update runs on.
package com.intellij.openapi.actionSystem;

public enum ActionUpdateThread {
  /** A background thread, with read access. */
  BGT,
  /** The event dispatch thread. */
  EDT
}
