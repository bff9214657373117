// Stand-in for the host IDE's MessageBusImpl: the message bus of a container (application, project, module), kept per container.
package com.intellij.util.messages.impl;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;
import com.intellij.util.messages.MessageBus;
import com.intellij.util.messages.MessageBusConnection;
import com.intellij.util.messages.Topic;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MessageBusImpl implements MessageBus {
  private static final Map<Object, MessageBusImpl> ourBuses = new WeakHashMap<>();

  private final List<Subscription> mySubscriptions = new CopyOnWriteArrayList<>();

  /** The bus of the container, made on first use. */
  public static synchronized MessageBusImpl of(Object container) {
    return ourBuses.computeIfAbsent(container, c -> new MessageBusImpl());
  }

  private record Subscription(Connection connection, Topic<?> topic, Object handler) {
  }

  @Override
  public MessageBusConnection connect() {
    return new Connection();
  }

  @Override
  public MessageBusConnection connect(Disposable parentDisposable) {
    Connection connection = new Connection();
    Disposer.register(parentDisposable, connection);
    return connection;
  }

  @Override
  @SuppressWarnings("unchecked")
  public <L> L syncPublisher(Topic<L> topic) {
    Class<L> listenerClass = topic.getListenerClass();
    return (L)Proxy.newProxyInstance(listenerClass.getClassLoader(), new Class<?>[]{listenerClass}, (proxy, method, args) -> {
      if (method.getDeclaringClass() == Object.class) return method.invoke(this, args);
      List<Object> handlers = new ArrayList<>();
      // Only this bus's subscribers are called and the first handler that throws stops the rest,
      // while the IDE's bus also reaches child buses by the topic's broadcast direction and calls
      // every handler before rethrowing.
      for (Subscription subscription : mySubscriptions) {
        if (subscription.topic() == topic) handlers.add(subscription.handler());
      }
      for (Object handler : handlers) {
        try {
          method.invoke(handler, args);
        }
        catch (InvocationTargetException e) {
          throw e.getCause();
        }
      }
      return null;
    });
  }

  private final class Connection implements MessageBusConnection {
    @Override
    public <L> void subscribe(Topic<L> topic, L handler) {
      mySubscriptions.add(new Subscription(this, topic, handler));
    }

    @Override
    public void disconnect() {
      mySubscriptions.removeIf(subscription -> subscription.connection() == this);
    }
  }
}
