// Stand-in for the host IDE's FrameworkType: a framework that the IDE can tell in a module and offer to add.
package com.intellij.framework;

import javax.swing.Icon;

public abstract class FrameworkType {
  private final String myId;

  protected FrameworkType(String id) {
    myId = id;
  }

  public final String getId() {
    return myId;
  }

  public abstract String getPresentableName();

  public abstract Icon getIcon();
}
