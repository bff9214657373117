// Stand-in for the host IDE's LibraryKind: a kind of library, known by its id.
package com.intellij.openapi.roots.libraries;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LibraryKind {
  private static final Map<String, LibraryKind> ourKinds = new ConcurrentHashMap<>();
  private final String myKindId;

  protected LibraryKind(String kindId) {
    myKindId = kindId;
  }

  /** The kind of the id (one per id). */
  public static LibraryKind create(String kindId) {
    return ourKinds.computeIfAbsent(kindId, LibraryKind::new);
  }

  public static LibraryKind findById(String kindId) {
    return ourKinds.get(kindId);
  }

  public String getKindId() {
    return myKindId;
  }

  @Override
  public String toString() {
    return "LibraryKind:" + myKindId;
  }
}
