// Stand-in for the host IDE's CommonShortcuts: the shortcuts of the standard actions, read from the active keymap.
package com.intellij.openapi.actionSystem;

import com.intellij.openapi.keymap.KeymapManager;

public final class CommonShortcuts {
  private CommonShortcuts() {
  }

  /** The shortcuts of Jump to Source. */
  public static ShortcutSet getEditSource() {
    return new CustomShortcutSet(KeymapManager.getInstance().getActiveKeymap().getShortcuts(IdeActions.ACTION_EDIT_SOURCE));
  }
}
