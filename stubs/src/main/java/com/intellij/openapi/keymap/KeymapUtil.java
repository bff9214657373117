// Stand-in for the host IDE's KeymapUtil: the keyboard shortcuts of actions, as text; the stand-in's keymap holds the
// default shortcuts of the common actions.
package com.intellij.openapi.keymap;

import java.util.Map;

public final class KeymapUtil {
  private static final Map<String, String> DEFAULT_SHORTCUTS = Map.of(
    "CodeCompletion", "Ctrl+Space",
    "SmartTypeCompletion", "Ctrl+Shift+Space",
    "GotoDeclaration", "Ctrl+B",
    "QuickJavaDoc", "Ctrl+Q",
    "ShowIntentionActions", "Alt+Enter");

  private KeymapUtil() {
  }

  /** The first shortcut of the action as text; empty when it has none. */
  public static String getFirstKeyboardShortcutText(String actionId) {
    return DEFAULT_SHORTCUTS.getOrDefault(actionId, "");
  }
}
