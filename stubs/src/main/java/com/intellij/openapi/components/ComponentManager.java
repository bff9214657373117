// Stand-in for the host IDE's component manager: services looked up by their class.
package com.intellij.openapi.components;

import com.intellij.openapi.Disposable;

public interface ComponentManager extends Disposable {
  <T> T getService(Class<T> serviceClass);

  <T> T getServiceIfCreated(Class<T> serviceClass);

  boolean isDisposed();
}
