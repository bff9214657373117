// Stand-in for the host IDE's PsiTypeResult: a template value that is a Java type.
package com.intellij.codeInsight.template;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiType;

public class PsiTypeResult implements Result {
  private final PsiType myType;
  private final Project myProject;

  public PsiTypeResult(PsiType type, Project project) {
    myType = type;
    myProject = project;
  }

  public PsiType getType() {
    return myType;
  }

  public Project getProject() {
    return myProject;
  }

  /** The type's text is its canonical text, or its presentable text when the template was written with short names. */
  @Override
  public boolean equalsToText(String text, PsiElement context) {
    return text.equals(myType.getCanonicalText()) || text.equals(myType.getPresentableText());
  }

  @Override
  public String toString() {
    return myType.getCanonicalText();
  }
}
