// Stand-in for the host IDE's CommandLineState: the state of a run that starts a process, with its console builder.
package com.intellij.execution.configurations;

import com.intellij.execution.filters.TextConsoleBuilder;
import com.intellij.execution.runners.ExecutionEnvironment;

public abstract class CommandLineState implements RunProfileState {
  private final ExecutionEnvironment myEnvironment;
  private TextConsoleBuilder myConsoleBuilder;

  protected CommandLineState(ExecutionEnvironment environment) {
    myEnvironment = environment;
  }

  public ExecutionEnvironment getEnvironment() {
    return myEnvironment;
  }

  public TextConsoleBuilder getConsoleBuilder() {
    return myConsoleBuilder;
  }

  public void setConsoleBuilder(TextConsoleBuilder consoleBuilder) {
    myConsoleBuilder = consoleBuilder;
  }
}
