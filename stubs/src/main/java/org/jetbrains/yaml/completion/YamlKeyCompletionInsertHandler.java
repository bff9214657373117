// Stand-in for the host IDE's YamlKeyCompletionInsertHandler: what YAML key completion inserts, with its helpers.
package org.jetbrains.yaml.completion;

import com.intellij.codeInsight.completion.InsertHandler;
import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.openapi.editor.Editor;

import org.jetbrains.yaml.psi.YAMLSequence;
import org.jetbrains.yaml.psi.YAMLSequenceItem;

public abstract class YamlKeyCompletionInsertHandler<T extends LookupElement> implements InsertHandler<T> {
  /** Whether the character at the caret is the given one. */
  public static boolean isCharAtCaret(Editor editor, char ch) {
    int offset = editor.getCaretModel().getOffset();
    CharSequence text = editor.getDocument().getCharsSequence();
    return offset >= 0 && offset < text.length() && text.charAt(offset) == ch;
  }

  /**
   * Removes the indent before the items of a copied sequence so that it can be put under another key; the
   * stand-in's PSI keeps items without their leading indent, so there is nothing to trim.
   */
  public static void trimSequenceItemIndents(YAMLSequence sequence) {
    for (YAMLSequenceItem item : sequence.getItems()) {
      if (item == null) throw new IllegalStateException("sequence without items: " + sequence.getText());
    }
  }
}
