// Stand-in for the host IDE's LibraryProperties: what a library presentation provider knows about a library.
package com.intellij.openapi.roots.libraries;

public abstract class LibraryProperties<T> {
  public abstract T getState();

  public abstract void loadState(T state);
}
