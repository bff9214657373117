// Stand-in for the host IDE's CompletionUtil: the identifier that completion inserts at the caret of its copy of a file, and the mapping of
// an element of that copy back to the original file.
package com.intellij.codeInsight.completion;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

public final class CompletionUtil {
  /** What completion inserts at the caret into its copy of the file, so that the caret stands in an identifier. */
  public static final String DUMMY_IDENTIFIER = "CompletionDummyIdentifier ";
  /** Set on a completion copy: the range that the dummy identifier takes in it. */
  public static final com.intellij.openapi.util.Key<TextRange> DUMMY_RANGE = com.intellij.openapi.util.Key.create("COMPLETION_DUMMY_RANGE");

  private CompletionUtil() {
  }

  private static int toOriginal(int offset, TextRange dummy) {
    return offset <= dummy.getStartOffset() ? offset : Math.max(dummy.getStartOffset(), offset - dummy.getLength());
  }

  /** The outermost element of the same class at the same range in the original file, or null when the element is not in a copy. */
  public static <T extends PsiElement> T getOriginalElement(T psi) {
    PsiFile file = psi.getContainingFile();
    if (file == null) return null;
    PsiFile original = file.getOriginalFile();
    TextRange range = psi.getTextRange();
    if (original == null || original == file || range == null) return null;
    TextRange dummy = file.getUserData(DUMMY_RANGE);
    if (dummy != null) range = new TextRange(toOriginal(range.getStartOffset(), dummy), toOriginal(range.getEndOffset(), dummy));
    @SuppressWarnings("unchecked") Class<T> aClass = (Class<T>)psi.getClass();
    PsiElement element = original;
    while (element != null) {
      TextRange elementRange = element.getTextRange();
      if (aClass.isInstance(element) && range.equals(elementRange)) return aClass.cast(element);
      PsiElement next = null;
      for (PsiElement child : element.getChildren()) {
        TextRange childRange = child.getTextRange();
        if (childRange != null && childRange.contains(range)) {
          next = child;
          break;
        }
      }
      element = next;
    }
    return null;
  }

  public static <T extends PsiElement> T getOriginalOrSelf(T psi) {
    T original = getOriginalElement(psi);
    return original == null ? psi : original;
  }
}
