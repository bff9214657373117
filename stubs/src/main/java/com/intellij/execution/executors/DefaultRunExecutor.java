// Stand-in for the host IDE's DefaultRunExecutor: the Run executor.
package com.intellij.execution.executors;

import com.intellij.execution.Executor;

/**
 * One shared executor whose id and action name are both "Run".
 */
public final class DefaultRunExecutor implements Executor {
  private static final DefaultRunExecutor INSTANCE = new DefaultRunExecutor();

  public static Executor getRunExecutorInstance() {
    return INSTANCE;
  }

  @Override
  public String getId() {
    return "Run";
  }

  @Override
  public String getActionName() {
    return "Run";
  }
}
