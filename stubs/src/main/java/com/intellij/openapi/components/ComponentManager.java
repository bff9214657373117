// Stand-in for the host IDE's component manager: services looked up by their class.
package com.intellij.openapi.components;

import com.intellij.openapi.Disposable;

public interface ComponentManager extends Disposable {
  <T> T getService(Class<T> serviceClass);

  <T> T getServiceIfCreated(Class<T> serviceClass);

  boolean isDisposed();

  /** The container's message bus. */
  default com.intellij.util.messages.MessageBus getMessageBus() {
    return com.intellij.util.messages.impl.MessageBusImpl.of(this);
  }
}
