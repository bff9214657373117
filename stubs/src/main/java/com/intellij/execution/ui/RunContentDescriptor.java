// Stand-in for the host IDE's RunContentDescriptor: one tab of the Run tool window, with the run's console.
package com.intellij.execution.ui;

import com.intellij.execution.process.ProcessHandler;

import javax.swing.JComponent;

public class RunContentDescriptor {
  private final ExecutionConsole myExecutionConsole;

  public RunContentDescriptor(ExecutionConsole executionConsole, ProcessHandler processHandler, JComponent component, String displayName) {
    myExecutionConsole = executionConsole;
  }

  public ExecutionConsole getExecutionConsole() {
    return myExecutionConsole;
  }
}
