// Stand-in for the host IDE's KeymapManager: the active keymap, here the default one with the standard bindings.
package com.intellij.openapi.keymap;

import com.intellij.openapi.actionSystem.IdeActions;
import com.intellij.openapi.actionSystem.KeyboardShortcut;
import com.intellij.openapi.actionSystem.Shortcut;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.KeyStroke;

/**
 * One static manager whose active keymap is always a fixed default with four bindings, unlike the
 * IDE, where the user can switch keymaps. getShortcuts hands out a copy, or an empty array for an
 * unbound action.
 */
public class KeymapManager {
  private static final KeymapManager ourInstance = new KeymapManager();
  private final DefaultKeymap myActiveKeymap = new DefaultKeymap();

  public static KeymapManager getInstance() {
    return ourInstance;
  }

  public Keymap getActiveKeymap() {
    return myActiveKeymap;
  }

  /** The default keymap: F4 edits the source, Ctrl+Q shows documentation, Ctrl+Plus/Minus expand and collapse. */
  private static final class DefaultKeymap implements Keymap {
    private final Map<String, Shortcut[]> myBindings = new HashMap<>();

    DefaultKeymap() {
      bind(IdeActions.ACTION_EDIT_SOURCE, KeyEvent.VK_F4, 0);
      bind(IdeActions.ACTION_QUICK_JAVADOC, KeyEvent.VK_Q, InputEvent.CTRL_DOWN_MASK);
      bind(IdeActions.ACTION_EXPAND_ALL, KeyEvent.VK_ADD, InputEvent.CTRL_DOWN_MASK);
      bind(IdeActions.ACTION_COLLAPSE_ALL, KeyEvent.VK_SUBTRACT, InputEvent.CTRL_DOWN_MASK);
    }

    private void bind(String actionId, int keyCode, int modifiers) {
      myBindings.put(actionId, new Shortcut[]{new KeyboardShortcut(KeyStroke.getKeyStroke(keyCode, modifiers), null)});
    }

    @Override
    public String getName() {
      return "Default";
    }

    @Override
    public Shortcut[] getShortcuts(String actionId) {
      Shortcut[] shortcuts = myBindings.get(actionId);
      return shortcuts == null ? new Shortcut[0] : shortcuts.clone();
    }
  }
}
