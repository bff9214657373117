// Stand-in for the host IDE's ScrollingModel: where an editor is scrolled to; the stand-in has no view, it keeps the offset.
package com.intellij.openapi.editor;

import java.util.Map;
import java.util.WeakHashMap;

public interface ScrollingModel {
  /** The vertical scroll position, in pixels. */
  int getVerticalScrollOffset();

  void scrollVertically(int scrollOffset);

  /** The scrolling model kept beside the editor. */
  static ScrollingModel of(Editor editor) {
    synchronized (Models.ourModels) {
      return Models.ourModels.computeIfAbsent(editor, e -> new Models.Kept());
    }
  }

  /** Keeps one model per editor. */
  final class Models {
    private static final Map<Editor, ScrollingModel> ourModels = new WeakHashMap<>();

    private Models() {
    }

    private static final class Kept implements ScrollingModel {
      private volatile int myOffset;

      @Override
      public int getVerticalScrollOffset() {
        return myOffset;
      }

      @Override
      public void scrollVertically(int scrollOffset) {
        myOffset = scrollOffset;
      }
    }
  }
}
