// Stand-in for the host IDE's Executor: a way to run a configuration (Run, Debug ...).
package com.intellij.execution;

public interface Executor {
  String getId();

  String getActionName();
}
