// Stand-in for the host IDE's CreateFileAction: the "New File" action, which creates an empty file of the typed name.
package com.intellij.ide.actions;

import com.intellij.ide.IdeBundle;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.fileTypes.FileTypeRegistry;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.Messages;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiFileFactory;
import com.intellij.util.IncorrectOperationException;

import javax.swing.Icon;

public class CreateFileAction extends CreateElementActionBase {
  public CreateFileAction() {
    this(IdeBundle.message("title.new.file"), null, null);
  }

  public CreateFileAction(String text, String description, Icon icon) {
    super(text, description, icon);
  }

  @Override
  protected PsiElement[] invokeDialog(Project project, PsiDirectory directory) {
    MyInputValidator validator = new MyInputValidator(this, project, directory);
    Messages.showInputDialog(project, IdeBundle.message("prompt.enter.new.file.name"), IdeBundle.message("title.new.file"),
                             Messages.getQuestionIcon(), null, validator);
    return validator.getCreatedElements();
  }

  /** Adds to the directory an empty file of the name. */
  @Override
  protected PsiElement[] create(String newName, PsiDirectory directory) throws Exception {
    // In this stub the whole typed name becomes one file in this directory, whereas the IDE's
    // action treats a name such as dir/file.txt as a path and creates the missing subdirectories
    // first.
    FileType fileType = FileTypeRegistry.getInstance().getFileTypeByFileName(newName);
    if (fileType == null) throw new IncorrectOperationException("Unknown file type of " + newName);
    PsiFile file = PsiFileFactory.getInstance(directory.getProject()).createFileFromText(newName, fileType, "");
    return new PsiElement[]{directory.add(file)};
  }

  @Override
  protected String getErrorTitle() {
    return "Cannot Create File";
  }

  @Override
  protected String getActionName(PsiDirectory directory, String newName) {
    return IdeBundle.message("title.new.file") + " " + newName;
  }
}
