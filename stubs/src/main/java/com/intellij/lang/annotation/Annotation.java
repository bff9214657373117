// Stand-in for the host IDE's Annotation: a highlighting made by an annotator over a range, with its severity and text attributes.
package com.intellij.lang.annotation;

import com.intellij.openapi.editor.colors.TextAttributesKey;
import com.intellij.openapi.editor.markup.TextAttributes;
import com.intellij.openapi.util.TextRange;

public final class Annotation {
  private final TextRange myRange;
  private final HighlightSeverity mySeverity;
  private final String myMessage;
  private TextAttributesKey myTextAttributes;
  private TextAttributes myEnforcedTextAttributes;

  /**
   * Unlike the platform's Annotation, built from start and end offsets plus a tooltip, this stub
   * takes a TextRange and keeps no tooltip or quick fixes.
   */
  public Annotation(TextRange range, HighlightSeverity severity, String message) {
    myRange = range;
    mySeverity = severity;
    myMessage = message;
  }

  public TextRange getTextRange() {
    return myRange;
  }

  public int getStartOffset() {
    return myRange.getStartOffset();
  }

  public int getEndOffset() {
    return myRange.getEndOffset();
  }

  public HighlightSeverity getSeverity() {
    return mySeverity;
  }

  public String getMessage() {
    return myMessage;
  }

  public TextAttributesKey getTextAttributes() {
    return myTextAttributes;
  }

  public void setTextAttributes(TextAttributesKey key) {
    myTextAttributes = key;
  }

  public TextAttributes getEnforcedTextAttributes() {
    return myEnforcedTextAttributes;
  }

  public void setEnforcedTextAttributes(TextAttributes attributes) {
    myEnforcedTextAttributes = attributes;
  }

  @Override
  public String toString() {
    return mySeverity + " " + myRange + (myMessage == null ? "" : ": " + myMessage);
  }
}
