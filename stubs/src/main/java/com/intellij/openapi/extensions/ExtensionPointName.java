// Stand-in for the host IDE's ExtensionPointName: the extensions registered on a named point of the
// application's extension area.
package com.intellij.openapi.extensions;

import com.intellij.openapi.application.ApplicationManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

public final class ExtensionPointName<T> {
  private final String myName;

  public ExtensionPointName(String name) {
    myName = name;
  }

  public static <T> ExtensionPointName<T> create(String name) {
    return new ExtensionPointName<>(name);
  }

  public String getName() {
    return myName;
  }

  @SuppressWarnings("unchecked")
  public List<T> getExtensionList() {
    if (ApplicationManager.getApplication() == null) return List.of();
    return (List<T>)new ArrayList<>(ApplicationManager.getApplication().getExtensionArea().getExtensionPoint(myName).getExtensions());
  }

  /** The extensions as an array of the point's declared interface (or bean class), so that callers may take it as one. */
  @SuppressWarnings("unchecked")
  public T[] getExtensions() {
    List<T> extensions = getExtensionList();
    String type = ApplicationManager.getApplication() == null ? null
                  : ApplicationManager.getApplication().getExtensionArea().getExtensionPoint(myName).getClassName();
    Class<?> component = type == null ? Object.class : ((com.intellij.openapi.components.impl.ComponentManagerImpl)ApplicationManager.getApplication()).loadClass(type);
    return extensions.toArray((T[])java.lang.reflect.Array.newInstance(component, extensions.size()));
  }

  public boolean hasAnyExtensions() {
    return !getExtensionList().isEmpty();
  }

  public void forEachExtensionSafe(Consumer<? super T> consumer) {
    for (T extension : getExtensionList()) {
      consumer.accept(extension);
    }
  }

  public <V extends T> V findExtension(Class<V> instanceOf) {
    for (T extension : getExtensionList()) {
      if (instanceOf.isInstance(extension)) return instanceOf.cast(extension);
    }
    return null;
  }

  public T findFirstSafe(Predicate<? super T> predicate) {
    for (T extension : getExtensionList()) {
      if (predicate.test(extension)) return extension;
    }
    return null;
  }

  @Override
  public String toString() {
    return myName;
  }

  private static final java.util.Map<String, java.util.List<Runnable>> ourChangeListeners = new java.util.concurrent.ConcurrentHashMap<>();

  /** Runs the listener whenever an extension is registered on the point, until the parent disposable is disposed. */
  public void addChangeListener(Runnable listener, com.intellij.openapi.Disposable parentDisposable) {
    ourChangeListeners.computeIfAbsent(myName, name -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(listener);
    if (parentDisposable != null) {
      com.intellij.openapi.util.Disposer.register(parentDisposable, () -> ourChangeListeners.getOrDefault(myName, java.util.List.of()).remove(listener));
    }
  }

  /** Tells the listeners of the point that its extensions changed. */
  public static void fireExtensionsChanged(String pointName) {
    for (Runnable listener : ourChangeListeners.getOrDefault(pointName, java.util.List.of())) listener.run();
  }

  private final java.util.List<ExtensionPointListener<T>> myListeners = new java.util.concurrent.CopyOnWriteArrayList<>();

  /**
   * Adds a listener of changes of the point's extension list. The stand-in loads the extensions once and
   * never changes them, so the listeners are kept but have nothing to hear.
   */
  public void addExtensionPointListener(ExtensionPointListener<T> listener) {
    myListeners.add(listener);
  }

  public void addExtensionPointListener(ExtensionPointListener<T> listener, com.intellij.openapi.Disposable parentDisposable) {
    myListeners.add(listener);
    com.intellij.openapi.util.Disposer.register(parentDisposable, () -> myListeners.remove(listener));
  }
}
