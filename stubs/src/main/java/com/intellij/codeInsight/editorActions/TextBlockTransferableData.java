// Stand-in for the host IDE's TextBlockTransferableData: data about copied text that travels with it through the clipboard.
package com.intellij.codeInsight.editorActions;

import java.awt.datatransfer.DataFlavor;

public interface TextBlockTransferableData {
  DataFlavor getFlavor();
}
