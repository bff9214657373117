// Stand-in for the host IDE's Application: the application-level service container.
package com.intellij.openapi.application;

import com.intellij.openapi.components.ComponentManager;
import com.intellij.openapi.extensions.ExtensionsArea;
import com.intellij.openapi.util.Computable;

public interface Application extends ComponentManager {
  ExtensionsArea getExtensionArea();

  boolean isUnitTestMode();

  boolean isDispatchThread();

  void invokeLater(Runnable runnable);

  <T> T runReadAction(Computable<T> computation);

  void runReadAction(Runnable action);

  /** Whether the calling thread may read the PSI; the stand-in application holds no lock, so always. */
  default boolean isReadAccessAllowed() {
    return true;
  }
}
