// Stand-in for the host IDE's ActionUpdateThreadAware: tells the thread its update runs on.
package com.intellij.openapi.actionSystem;

public interface ActionUpdateThreadAware {
  default ActionUpdateThread getActionUpdateThread() {
    return ActionUpdateThread.EDT;
  }
}
