// Stand-in for the host IDE's InlayHintsProvider: makes, for a file open in an editor, the collector of the file's inlay hints.
package com.intellij.codeInsight.hints;

import com.intellij.openapi.editor.Editor;
import com.intellij.psi.PsiFile;

public interface InlayHintsProvider<T> {
  /** The provider's settings as they are by default. */
  T createSettings();

  /** The collector of the file's hints, which it adds to the sink; null when the provider has none for the file. */
  InlayHintsCollector getCollectorFor(PsiFile file, Editor editor, T settings, InlayHintsSink sink);
}
