// Stand-in for the host IDE's CopyPastePostProcessor: collects data about text copied in an editor and processes it when the text is pasted; the processors come from the extension point.
package com.intellij.codeInsight.editorActions;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.RangeMarker;
import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Ref;
import com.intellij.psi.PsiFile;

import java.awt.datatransfer.Transferable;
import java.util.List;

public abstract class CopyPastePostProcessor<T extends TextBlockTransferableData> {
  public static final ExtensionPointName<CopyPastePostProcessor<? extends TextBlockTransferableData>> EP_NAME =
    ExtensionPointName.create("com.intellij.copyPastePostProcessor");

  /** The data about the text copied between each pair of offsets. */
  public abstract List<T> collectTransferableData(PsiFile file, Editor editor, int[] startOffsets, int[] endOffsets);

  /** The data this processor put on the clipboard's content; empty when there is none. */
  public List<T> extractTransferableData(Transferable content) {
    return List.of();
  }

  /** Processes the data of text pasted within the bounds. */
  public void processTransferableData(Project project, Editor editor, RangeMarker bounds, int caretOffset, Ref<? super Boolean> indented,
                                      List<? extends T> values) {
  }

  public boolean requiresAllDocumentsToBeCommitted(Editor editor, Project project) {
    return true;
  }
}
