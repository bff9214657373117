// Stand-in for the host IDE's RootType: a kind of folder for files outside projects (scratches, consoles), by its id.
package com.intellij.ide.scratch;

public abstract class RootType {
  private final String myId;

  protected RootType(String id) {
    myId = id;
  }

  public final String getId() {
    return myId;
  }
}
