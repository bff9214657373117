// Stand-in for the host IDE's ShortcutSet: the shortcuts an action answers to.
package com.intellij.openapi.actionSystem;

public interface ShortcutSet {
  Shortcut[] getShortcuts();
}
