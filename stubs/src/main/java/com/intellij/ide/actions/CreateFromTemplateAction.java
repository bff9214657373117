// Stand-in for the host IDE's CreateFromTemplateAction: the New action of a kind of file: asks name and template in a dialog, then creates the file in the selected directory (else the directory of the file it is invoked in).
package com.intellij.ide.actions;

import com.intellij.CommonBundle;
import com.intellij.ide.IdeView;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.LangDataKeys;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

import java.util.Map;
import java.util.function.Supplier;

import javax.swing.Icon;

public abstract class CreateFromTemplateAction<T extends PsiElement> extends AnAction {
  protected CreateFromTemplateAction(Supplier<String> text, Supplier<String> description, Supplier<? extends Icon> icon) {
    super(text, description, icon);
  }

  @Override
  public void actionPerformed(AnActionEvent e) {
    DataContext dataContext = e.getDataContext();
    Project project = CommonDataKeys.PROJECT.getData(dataContext);
    IdeView view = LangDataKeys.IDE_VIEW.getData(dataContext);
    PsiFile file = CommonDataKeys.PSI_FILE.getData(dataContext);
    // without a view (an intention invoked in an editor) the directory is the file's
    PsiDirectory dir = view != null ? view.getOrChooseDirectory() : file != null ? file.getContainingDirectory() : null;
    if (project == null || dir == null) return;
    CreateFileFromTemplateDialog.Builder builder = createDialogBuilder(project, dataContext);
    buildDialog(project, dir, builder);
    String[] chosenTemplate = {null};
    builder.show(CommonBundle.getErrorTitle(), getDefaultTemplateName(dir), new CreateFileFromTemplateDialog.FileCreator<T>() {
      @Override
      public T createFile(String name, String templateName) {
        chosenTemplate[0] = templateName;
        return CreateFromTemplateAction.this.createFile(name, templateName, dir);
      }

      @Override
      public boolean startInWriteAction() {
        return CreateFromTemplateAction.this.startInWriteAction();
      }

      @Override
      public String getActionName(String name, String templateName) {
        return CreateFromTemplateAction.this.getActionName(dir, name, templateName);
      }
    }, created -> {
      postProcess(created, chosenTemplate[0], builder.getCustomProperties());
      if (view != null) view.selectElement(created);
    });
  }

  /** The dialog builder used; by default the platform's dialog. */
  protected CreateFileFromTemplateDialog.Builder createDialogBuilder(Project project, DataContext dataContext) {
    return CreateFileFromTemplateDialog.createDialog(project);
  }

  protected abstract void buildDialog(Project project, PsiDirectory directory, CreateFileFromTemplateDialog.Builder builder);

  protected abstract T createFile(String name, String templateName, PsiDirectory dir);

  protected abstract String getActionName(PsiDirectory directory, String newName, String templateName);

  protected String getDefaultTemplateName(PsiDirectory dir) {
    return null;
  }

  protected boolean startInWriteAction() {
    return true;
  }

  /** What follows the creation; nothing by default. */
  protected void postProcess(T createdElement, String templateName, Map<String, String> customProperties) {
  }

  @Override
  public void update(AnActionEvent e) {
    boolean available = isAvailable(e.getDataContext());
    e.getPresentation().setEnabledAndVisible(available);
  }

  /** Whether the action is offered: a project and a view with a directory. */
  protected boolean isAvailable(DataContext dataContext) {
    Project project = CommonDataKeys.PROJECT.getData(dataContext);
    IdeView view = LangDataKeys.IDE_VIEW.getData(dataContext);
    return project != null && view != null && view.getDirectories().length != 0;
  }
}
