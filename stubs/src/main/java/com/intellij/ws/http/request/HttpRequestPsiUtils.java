// Stand-in for the host IDE's HttpRequestPsiUtils: helpers over the PSI of HTTP request files.
package com.intellij.ws.http.request;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.tree.IElementType;

public final class HttpRequestPsiUtils {
  private HttpRequestPsiUtils() {
  }

  /** The next sibling (of the element, or of the element itself unless strict) of the element type, or null. */
  public static PsiElement getNextSiblingByType(PsiElement element, IElementType type, boolean strict) {
    for (PsiElement e = strict ? element.getNextSibling() : element; e != null; e = e.getNextSibling()) {
      ASTNode node = e.getNode();
      if (node != null && type.equals(node.getElementType())) return e;
    }
    return null;
  }
}
