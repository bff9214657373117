// Stand-in for the host IDE's CreateElementActionBase: a "New" action that asks for a name and creates elements in the directory selected in the view.
package com.intellij.ide.actions;

import com.intellij.ide.IdeView;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.LangDataKeys;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.InputValidator;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;

import javax.swing.Icon;

public abstract class CreateElementActionBase extends AnAction {
  protected CreateElementActionBase() {
  }

  protected CreateElementActionBase(String text, String description, Icon icon) {
    super(text, description, icon);
  }

  /** Asks for the name and creates the elements; an empty array when nothing was created. */
  protected abstract PsiElement[] invokeDialog(Project project, PsiDirectory directory);

  protected abstract PsiElement[] create(String newName, PsiDirectory directory) throws Exception;

  protected abstract String getErrorTitle();

  protected abstract String getActionName(PsiDirectory directory, String newName);

  /** Whether the context has a project and a directory to create in. */
  protected boolean isAvailable(DataContext dataContext) {
    return CommonDataKeys.PROJECT.getData(dataContext) != null && findDirectory(dataContext) != null;
  }

  @Override
  public void update(AnActionEvent e) {
    e.getPresentation().setEnabledAndVisible(isAvailable(e.getDataContext()));
  }

  @Override
  public void actionPerformed(AnActionEvent e) {
    Project project = e.getProject();
    PsiDirectory directory = findDirectory(e.getDataContext());
    if (project == null || directory == null) return;
    IdeView view = LangDataKeys.IDE_VIEW.getData(e.getDataContext());
    for (PsiElement element : invokeDialog(project, directory)) {
      if (view != null) view.selectElement(element);
    }
  }

  /** The directory of the view, else the selected directory or the directory of the selected file. */
  private static PsiDirectory findDirectory(DataContext dataContext) {
    IdeView view = LangDataKeys.IDE_VIEW.getData(dataContext);
    if (view != null) {
      PsiDirectory[] directories = view.getDirectories();
      if (directories.length == 1) return directories[0];
    }
    PsiElement element = CommonDataKeys.PSI_ELEMENT.getData(dataContext);
    if (element instanceof PsiDirectory directory) return directory;
    com.intellij.psi.PsiFile file = CommonDataKeys.PSI_FILE.getData(dataContext);
    return file == null ? null : file.getContainingDirectory();
  }

  /** Checks the typed name and, when the dialog closes with it, creates the elements through the action. */
  public static class MyInputValidator extends ElementCreator implements InputValidator {
    private final CreateElementActionBase myAction;
    private final PsiDirectory myDirectory;
    private PsiElement[] myCreatedElements = PsiElement.EMPTY_ARRAY;

    public MyInputValidator(CreateElementActionBase action, Project project, PsiDirectory directory) {
      super(project, action.getErrorTitle());
      myAction = action;
      myDirectory = directory;
    }

    @Override
    public boolean checkInput(String inputString) {
      return inputString != null && !inputString.isBlank();
    }

    @Override
    public boolean canClose(String inputString) {
      myCreatedElements = tryCreate(inputString);
      return myCreatedElements.length > 0;
    }

    @Override
    protected PsiElement[] create(String newName) throws Exception {
      return myAction.create(newName, myDirectory);
    }

    @Override
    protected String getActionName(String newName) {
      return myAction.getActionName(myDirectory, newName);
    }

    public PsiElement[] getCreatedElements() {
      return myCreatedElements;
    }
  }
}
