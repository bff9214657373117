// Stand-in for the host IDE's ElementCreator: creates elements from a typed name as a command, reporting a failure instead of throwing it.
package com.intellij.ide.actions;

import com.intellij.openapi.command.CommandProcessor;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;

public abstract class ElementCreator {
  private static final Logger LOG = Logger.getInstance(ElementCreator.class);

  private final Project myProject;
  private final String myErrorTitle;

  protected ElementCreator(Project project, String errorTitle) {
    myProject = project;
    myErrorTitle = errorTitle;
  }

  protected abstract PsiElement[] create(String newName) throws Exception;

  public boolean startInWriteAction() {
    return true;
  }

  protected abstract String getActionName(String newName);

  /** Creates the elements of the name as one command; an empty array when creation failed (the failure is logged under the error title). */
  public PsiElement[] tryCreate(String inputString) {
    PsiElement[][] result = {PsiElement.EMPTY_ARRAY};
    CommandProcessor.getInstance().executeCommand(myProject, () -> {
      try {
        PsiElement[] created = create(inputString);
        result[0] = created == null ? PsiElement.EMPTY_ARRAY : created;
      }
      catch (Exception e) {
        LOG.warn(myErrorTitle + ": " + e.getMessage());
      }
    }, getActionName(inputString), null);
    return result[0];
  }
}
