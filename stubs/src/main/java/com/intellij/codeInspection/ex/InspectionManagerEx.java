// Stand-in for the host IDE's InspectionManagerEx: the project's InspectionManager, making plain descriptors.
package com.intellij.codeInspection.ex;

import com.intellij.openapi.components.Service;

import com.intellij.codeInspection.InspectionManager;
import com.intellij.codeInspection.LocalQuickFix;
import com.intellij.codeInspection.ProblemDescriptor;
import com.intellij.codeInspection.ProblemDescriptorBase;
import com.intellij.codeInspection.ProblemHighlightType;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;

@Service(Service.Level.PROJECT)
public class InspectionManagerEx extends InspectionManager {
  private final Project myProject;

  public InspectionManagerEx(Project project) {
    myProject = project;
  }

  @Override
  public Project getProject() {
    return myProject;
  }

  @Override
  public ProblemDescriptor createProblemDescriptor(PsiElement psiElement, String descriptionTemplate, boolean onTheFly,
                                                   LocalQuickFix[] fixes, ProblemHighlightType highlightType) {
    return new ProblemDescriptorBase(psiElement, psiElement, descriptionTemplate, fixes, highlightType, false, null, true, onTheFly);
  }

  @Override
  public ProblemDescriptor createProblemDescriptor(PsiElement psiElement, TextRange rangeInElement, String descriptionTemplate,
                                                   ProblemHighlightType highlightType, boolean onTheFly, LocalQuickFix... fixes) {
    return new ProblemDescriptorBase(psiElement, psiElement, descriptionTemplate, fixes, highlightType, false, rangeInElement, true, onTheFly);
  }
}
