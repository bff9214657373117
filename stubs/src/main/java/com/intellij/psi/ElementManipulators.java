// Stand-in for the host IDE's ElementManipulators: where the value of an element lies in its text (inside the
// quotes of a string literal or attribute value, else the whole text).
package com.intellij.psi;

import com.intellij.openapi.util.TextRange;

public final class ElementManipulators {
  private ElementManipulators() {
  }

  public static TextRange getValueTextRange(PsiElement element) {
    String text = element.getText();
    if (text == null) return TextRange.EMPTY_RANGE;
    int length = text.length();
    if (length >= 6 && text.startsWith("\"\"\"") && text.endsWith("\"\"\"")) {
      int start = text.indexOf('\n') + 1;
      return new TextRange(start > 0 ? start : 3, length - 3);
    }
    if (length >= 2) {
      char first = text.charAt(0);
      if ((first == '"' || first == '\'') && text.charAt(length - 1) == first) return new TextRange(1, length - 1);
    }
    return new TextRange(0, length);
  }

  public static int getOffsetInElement(PsiElement element) {
    return getValueTextRange(element).getStartOffset();
  }

  public static String getValueText(PsiElement element) {
    return getValueTextRange(element).substring(element.getText());
  }
}
