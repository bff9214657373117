// Stand-in for the host IDE's InlayHintsCollector: visits the elements of a file and adds the hints for each to a sink.
package com.intellij.codeInsight.hints;

import com.intellij.openapi.editor.Editor;
import com.intellij.psi.PsiElement;

public interface InlayHintsCollector {
  /** Adds the hints of the element; answers whether the traversal goes on. */
  boolean collect(PsiElement element, Editor editor, InlayHintsSink sink);
}
