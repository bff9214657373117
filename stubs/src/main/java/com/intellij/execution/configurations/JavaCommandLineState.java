// Stand-in for the host IDE's JavaCommandLineState: the state of a run that starts a Java process from its parameters.
package com.intellij.execution.configurations;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.runners.ExecutionEnvironment;

public abstract class JavaCommandLineState extends CommandLineState {
  private JavaParameters myParameters;

  protected JavaCommandLineState(ExecutionEnvironment environment) {
    super(environment);
  }

  /** The parameters, made on first request. */
  public JavaParameters getJavaParameters() throws ExecutionException {
    if (myParameters == null) myParameters = createJavaParameters();
    return myParameters;
  }

  protected abstract JavaParameters createJavaParameters() throws ExecutionException;
}
