// Stand-in for the host IDE's ElementManipulator: changes the value text of an element (e.g. inside a string literal's quotes).
package com.intellij.psi;

import com.intellij.openapi.util.TextRange;

public interface ElementManipulator<T extends PsiElement> {
  /** Replaces the text in the range of the element with the new content; answers the changed element. */
  T handleContentChange(T element, TextRange range, String newContent);

  /** Where the element's value lies in its text. */
  TextRange getRangeInElement(T element);
}
