// Stand-in for the host IDE's MessageBus: listeners subscribe to topics through connections; a publisher of a topic calls them all.
package com.intellij.util.messages;

import com.intellij.openapi.Disposable;

public interface MessageBus {
  MessageBusConnection connect();

  /** A connection that is dropped when the parent is disposed. */
  MessageBusConnection connect(Disposable parentDisposable);

  /** An object of the topic's listener interface whose calls go to every subscribed listener. */
  <L> L syncPublisher(Topic<L> topic);
}
