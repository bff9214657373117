// Stand-in for the host IDE's BaseGenerateAction: an action of the Generate menu, for files with a class at the caret, performed by its handler.
package com.intellij.codeInsight.generation.actions;

import com.intellij.codeInsight.CodeInsightActionHandler;
import com.intellij.codeInsight.actions.CodeInsightAction;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.util.PsiTreeUtil;

public class BaseGenerateAction extends CodeInsightAction {
  private final CodeInsightActionHandler myHandler;

  protected BaseGenerateAction(CodeInsightActionHandler handler) {
    myHandler = handler;
  }

  @Override
  protected final CodeInsightActionHandler getHandler() {
    return myHandler;
  }

  /** The class at the editor's caret, null when there is none or it is not accepted. */
  protected PsiClass getTargetClass(Editor editor, PsiFile file) {
    PsiElement element = file.findElementAt(editor.getCaretModel().getOffset());
    PsiClass target = PsiTreeUtil.getParentOfType(element, PsiClass.class, false);
    return target == null || !isValidForClass(target) ? null : target;
  }

  protected boolean isValidForClass(PsiClass targetClass) {
    return !targetClass.isInterface();
  }

  @Override
  protected boolean isValidForFile(Project project, Editor editor, PsiFile psiFile) {
    return getTargetClass(editor, psiFile) != null;
  }
}
