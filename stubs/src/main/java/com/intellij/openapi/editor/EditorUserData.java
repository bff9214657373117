// Stand-in for the host IDE's editor user data: the data kept for each editor by key, dropped with the editor.
package com.intellij.openapi.editor;

import com.intellij.openapi.util.Key;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

final class EditorUserData {
  private static final Map<Editor, Map<Key<?>, Object>> ourData = Collections.synchronizedMap(new WeakHashMap<>());

  private EditorUserData() {
  }

  @SuppressWarnings("unchecked")
  static <T> T get(Editor editor, Key<T> key) {
    Map<Key<?>, Object> data = ourData.get(editor);
    return data == null ? null : (T)data.get(key);
  }

  static <T> void put(Editor editor, Key<T> key, T value) {
    synchronized (ourData) {
      Map<Key<?>, Object> data = ourData.computeIfAbsent(editor, e -> new HashMap<>());
      if (value == null) data.remove(key);
      else data.put(key, value);
    }
  }
}
