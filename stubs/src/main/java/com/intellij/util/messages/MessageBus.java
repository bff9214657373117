// Stand-in for the host IDE's MessageBus: listeners subscribe to topics through connections; a publisher of a topic calls them all.
package com.intellij.util.messages;

import com.intellij.openapi.Disposable;

public interface MessageBus {
  MessageBusConnection connect();

  /** A connection that is dropped when the parent is disposed. */
  MessageBusConnection connect(Disposable parentDisposable);

  /** A connection that is dropped when the coroutine scope ends (its job completes or is cancelled). */
  default MessageBusConnection connect(kotlinx.coroutines.CoroutineScope coroutineScope) {
    MessageBusConnection connection = connect();
    kotlinx.coroutines.Job job = coroutineScope.getCoroutineContext().get(kotlinx.coroutines.Job.Key);
    if (job != null) {
      job.invokeOnCompletion(cause -> {
        connection.disconnect();
        return kotlin.Unit.INSTANCE;
      });
    }
    return connection;
  }

  /** An object of the topic's listener interface whose calls go to every subscribed listener. */
  <L> L syncPublisher(Topic<L> topic);
}
