// Stand-in for the host IDE's TemplateActionContext: the file and offsets where a live template is expanded or surrounds text.
package com.intellij.codeInsight.template;

import com.intellij.psi.PsiFile;

public final class TemplateActionContext {
  private final PsiFile myFile;
  private final int myStartOffset;
  private final int myEndOffset;
  private final boolean myIsSurrounding;

  private TemplateActionContext(PsiFile file, int startOffset, int endOffset, boolean isSurrounding) {
    myFile = file;
    myStartOffset = startOffset;
    myEndOffset = endOffset;
    myIsSurrounding = isSurrounding;
  }

  /** Expanding a template at the offset. */
  public static TemplateActionContext expanding(PsiFile psiFile, int offset) {
    return new TemplateActionContext(psiFile, offset, offset, false);
  }

  /** Expanding a template at the editor's caret. */
  public static TemplateActionContext expanding(PsiFile psiFile, com.intellij.openapi.editor.Editor editor) {
    return expanding(psiFile, editor.getCaretModel().getOffset());
  }

  /** Surrounding the text between the offsets. */
  public static TemplateActionContext surrounding(PsiFile psiFile, int startOffset, int endOffset) {
    return new TemplateActionContext(psiFile, startOffset, endOffset, true);
  }

  public PsiFile getFile() {
    return myFile;
  }

  public int getStartOffset() {
    return myStartOffset;
  }

  public int getEndOffset() {
    return myEndOffset;
  }

  public boolean isSurrounding() {
    return myIsSurrounding;
  }
}
