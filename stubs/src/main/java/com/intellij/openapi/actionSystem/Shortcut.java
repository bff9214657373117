// Stand-in for the host IDE's Shortcut: a key or mouse combination that invokes an action.
package com.intellij.openapi.actionSystem;

public abstract class Shortcut {
  /** Whether the shortcut is a keyboard one. */
  public abstract boolean isKeyboard();
}
