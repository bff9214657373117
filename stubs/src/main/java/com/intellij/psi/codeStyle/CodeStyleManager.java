// Stand-in for the host IDE's CodeStyleManager: formats code by the project's code style; the stand-in knows no formatting rules and leaves text as it is.
package com.intellij.psi.codeStyle;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;

public class CodeStyleManager {
  private final Project myProject;

  private CodeStyleManager(Project project) {
    myProject = project;
  }

  public static CodeStyleManager getInstance(Project project) {
    return new CodeStyleManager(project);
  }

  public Project getProject() {
    return myProject;
  }

  /** Formats the element; answers the element as it stands after formatting. */
  public PsiElement reformat(PsiElement element) {
    return element;
  }

  public PsiElement reformat(PsiElement element, boolean canChangeWhiteSpacesOnly) {
    return element;
  }
}
