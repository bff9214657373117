// Stand-in for the host IDE's CodeInsightAction: an editor action: enabled for a file the handler can work on, performed by its handler.
package com.intellij.codeInsight.actions;

import com.intellij.codeInsight.CodeInsightActionHandler;
import com.intellij.openapi.actionSystem.ActionUpdateThread;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.application.WriteIntentReadAction;
import com.intellij.openapi.command.CommandProcessor;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiDocumentManager;
import com.intellij.psi.PsiFile;

public abstract class CodeInsightAction extends AnAction {
  protected CodeInsightAction() {
  }

  @Override
  public void actionPerformed(AnActionEvent e) {
    Project project = e.getData(CommonDataKeys.PROJECT);
    Editor editor = e.getData(CommonDataKeys.EDITOR);
    if (project == null || editor == null) return;
    PsiFile file = PsiDocumentManager.getInstance(project).getPsiFile(editor.getDocument());
    if (file == null) return;
    CodeInsightActionHandler handler = getHandler();
    // Unlike the host, which runs the handler in a write action when startInWriteAction() is true,
    // this stub ignores that flag and runs the handler only in a write-intent read action.
    CommandProcessor.getInstance().executeCommand(project, () -> WriteIntentReadAction.run(() -> handler.invoke(project, editor, file)),
                                                  getCommandName(), null);
  }

  @Override
  public void update(AnActionEvent e) {
    Project project = e.getData(CommonDataKeys.PROJECT);
    Editor editor = e.getData(CommonDataKeys.EDITOR);
    PsiFile file = project == null || editor == null ? null : PsiDocumentManager.getInstance(project).getPsiFile(editor.getDocument());
    e.getPresentation().setEnabled(file != null && isValidForFile(project, editor, file));
  }

  @Override
  public ActionUpdateThread getActionUpdateThread() {
    return ActionUpdateThread.BGT;
  }

  protected boolean isValidForFile(Project project, Editor editor, PsiFile psiFile) {
    return true;
  }

  protected abstract CodeInsightActionHandler getHandler();

  protected String getCommandName() {
    return getTemplatePresentation().getText();
  }
}
