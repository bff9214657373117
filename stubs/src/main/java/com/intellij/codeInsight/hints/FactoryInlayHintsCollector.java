// Stand-in for the host IDE's FactoryInlayHintsCollector: a hints collector for one editor.
package com.intellij.codeInsight.hints;

import com.intellij.openapi.editor.Editor;

public abstract class FactoryInlayHintsCollector implements InlayHintsCollector {
  private final Editor myEditor;

  protected FactoryInlayHintsCollector(Editor editor) {
    myEditor = editor;
  }

  public Editor getEditor() {
    return myEditor;
  }
}
