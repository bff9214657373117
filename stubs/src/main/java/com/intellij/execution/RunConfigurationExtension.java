// Stand-in for the host IDE's RunConfigurationExtension: what other plug-ins add to Java run configurations.
package com.intellij.execution;

import com.intellij.execution.configurations.RunConfigurationBase;
import com.intellij.psi.PsiElement;
import com.intellij.refactoring.listeners.RefactoringElementListener;

public abstract class RunConfigurationExtension {
  /** The listener that the extensions wrap around the configuration's own; the stand-in has no extensions, so it is kept. */
  public static RefactoringElementListener wrapRefactoringElementListener(PsiElement element, RunConfigurationBase<?> runConfiguration,
                                                                          RefactoringElementListener listener) {
    return listener;
  }
}
