// Stand-in for the host IDE's application: services and extension points filled from the descriptor;
// everything runs on the calling thread.
package com.intellij.openapi.application.impl;

import com.intellij.openapi.application.Application;
import com.intellij.openapi.components.impl.ComponentManagerImpl;
import com.intellij.openapi.extensions.ExtensionsArea;
import com.intellij.openapi.util.Computable;

public final class ApplicationImpl extends ComponentManagerImpl implements Application {
  private final ExtensionsArea myArea;
  private final boolean myUnitTestMode;

  public ApplicationImpl(ClassLoader loader, boolean unitTestMode) {
    super(loader);
    myArea = new ExtensionsArea(this);
    myUnitTestMode = unitTestMode;
    // the host's own application-level service: the semantic service as seen from application-wide code
    registerService("com.intellij.semantic.SemService", "com.intellij.semantic.ProjectsSemService");
  }

  @Override
  public ExtensionsArea getExtensionArea() {
    return myArea;
  }

  @Override
  public boolean isUnitTestMode() {
    return myUnitTestMode;
  }

  @Override
  public boolean isDispatchThread() {
    return true;
  }

  @Override
  public void invokeLater(Runnable runnable) {
    runnable.run();
  }

  @Override
  public <T> T runReadAction(Computable<T> computation) {
    return computation.compute();
  }

  @Override
  public void runReadAction(Runnable action) {
    action.run();
  }
}
