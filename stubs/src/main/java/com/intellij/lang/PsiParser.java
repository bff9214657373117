// Stand-in for the host IDE's PsiParser: builds a syntax tree for a root element type from a PsiBuilder.
package com.intellij.lang;

import com.intellij.psi.tree.IElementType;

public interface PsiParser {
  ASTNode parse(IElementType root, PsiBuilder builder);
}
