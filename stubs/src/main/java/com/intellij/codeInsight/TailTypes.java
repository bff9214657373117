// Stand-in for the host IDE's TailTypes: the common tail types.
package com.intellij.codeInsight;

import com.intellij.openapi.editor.Editor;

public final class TailTypes {
  private static final TailType DOT = TailType.createSimpleTailType('.');
  private static final TailType SPACE = TailType.createSimpleTailType(' ');
  private static final TailType NONE = new TailType() {
    @Override
    public int processTail(Editor editor, int tailOffset) {
      return tailOffset;
    }

    @Override
    public String toString() {
      return "NONE";
    }
  };

  private TailTypes() {
  }

  public static TailType dotType() {
    return DOT;
  }

  public static TailType spaceType() {
    return SPACE;
  }

  public static TailType noneType() {
    return NONE;
  }
}
