// Stand-in for the host IDE's Keymap: the shortcuts bound to each action id.
package com.intellij.openapi.keymap;

import com.intellij.openapi.actionSystem.Shortcut;

public interface Keymap {
  String getName();

  /** The shortcuts of the action; empty when it has none. */
  Shortcut[] getShortcuts(String actionId);
}
