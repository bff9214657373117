// Stand-in for the host IDE's TemplateState: a template being edited in an editor; going to its end finishes it.
package com.intellij.codeInsight.template.impl;

import com.intellij.codeInsight.template.Template;
import com.intellij.codeInsight.template.TemplateEditingListener;
import com.intellij.openapi.editor.Editor;

public final class TemplateState {
  private final Editor myEditor;
  private final Template myTemplate;
  private final TemplateEditingListener myListener;
  private final int myEndOffset;
  private boolean myFinished;

  TemplateState(Editor editor, Template template, TemplateEditingListener listener, int endOffset) {
    myEditor = editor;
    myTemplate = template;
    myListener = listener;
    myEndOffset = endOffset;
  }

  public Template getTemplate() {
    return myTemplate;
  }

  public boolean isFinished() {
    return myFinished;
  }

  /** Ends the editing: the caret goes to the template's end; brokenOff tells the listener it was ended early. */
  public void gotoEnd(boolean brokenOff) {
    if (myFinished) return;
    myFinished = true;
    myEditor.putUserData(TemplateManagerImpl.TEMPLATE_STATE_KEY, null);
    if (myEndOffset >= 0 && myEndOffset <= myEditor.getDocument().getTextLength()) myEditor.getCaretModel().moveToOffset(myEndOffset);
    if (myListener != null) myListener.templateFinished(myTemplate, brokenOff);
  }

  public void gotoEnd() {
    gotoEnd(true);
  }
}
