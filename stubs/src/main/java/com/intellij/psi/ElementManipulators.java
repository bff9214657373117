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
    // The token of a Java literal has no manipulator (its literal has): its value is its whole text.
    if (element.getParent() instanceof PsiLiteralExpression && !(element instanceof PsiLiteralExpression)) return new TextRange(0, length);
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

  /**
   * The manipulator of the element: it finds the value inside quotes; a Java element's content changes through its file's
   * document (the element then stands for the one read again), other PSI is read-only and refuses.
   */
  public static <T extends PsiElement> ElementManipulator<T> getManipulator(T element) {
    return new ElementManipulator<>() {
      @Override
      public T handleContentChange(T e, TextRange range, String newContent) {
        if (e.getContainingFile() instanceof com.intellij.psi.impl.source.java.PsiJavaFileImpl) {
          int start = com.intellij.psi.impl.source.java.JavaPsiWrites.current(e).getTextRange().getStartOffset();
          com.intellij.psi.impl.source.java.JavaPsiWrites.edit(e, start + range.getStartOffset(), start + range.getEndOffset(), newContent);
          return com.intellij.psi.impl.source.java.JavaPsiWrites.current(e);
        }
        throw new com.intellij.util.IncorrectOperationException("the PSI of " + e + " cannot be changed");
      }

      @Override
      public TextRange getRangeInElement(T e) {
        return getValueTextRange(e);
      }
    };
  }

  public static int getOffsetInElement(PsiElement element) {
    return getValueTextRange(element).getStartOffset();
  }

  public static String getValueText(PsiElement element) {
    return getValueTextRange(element).substring(element.getText());
  }
}
