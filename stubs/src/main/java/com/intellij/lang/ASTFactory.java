// Stand-in for the host IDE's ASTFactory: makes syntax tree nodes (leaves of a token type over a text).
package com.intellij.lang;

import com.intellij.psi.impl.source.tree.LeafElement;
import com.intellij.psi.tree.IElementType;

public final class ASTFactory {
  private ASTFactory() {
  }

  public static LeafElement leaf(IElementType type, CharSequence text) {
    return new LeafElement(type, text);
  }
}
