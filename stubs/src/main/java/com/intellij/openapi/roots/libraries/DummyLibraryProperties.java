// Stand-in for the host IDE's DummyLibraryProperties: library properties that hold nothing.
package com.intellij.openapi.roots.libraries;

public final class DummyLibraryProperties extends LibraryProperties<Object> {
  public static final DummyLibraryProperties INSTANCE = new DummyLibraryProperties();

  @Override
  public Object getState() {
    return null;
  }

  @Override
  public void loadState(Object state) {
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof DummyLibraryProperties;
  }

  @Override
  public int hashCode() {
    return 0;
  }
}
