// Stand-in for the host IDE's XmlTagUtil: finds the tokens of a tag, such as the name in its start tag.
package com.intellij.xml.util;

import com.intellij.psi.PsiElement;
import com.intellij.psi.xml.XmlTag;
import com.intellij.psi.xml.XmlToken;

public final class XmlTagUtil {
  private XmlTagUtil() {
  }

  /** The token of the tag's name in its start tag; null when the tag's PSI has no such token. */
  public static XmlToken getStartTagNameElement(XmlTag tag) {
    if (tag == null) return null;
    for (PsiElement child : tag.getChildren()) {
      if (child instanceof XmlToken token && tag.getName().equals(token.getText())) return token;
    }
    return null;
  }
}
