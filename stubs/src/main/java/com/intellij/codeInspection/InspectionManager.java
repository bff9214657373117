// Stand-in for the host IDE's InspectionManager: the project service that makes problem descriptors.
package com.intellij.codeInspection;

import com.intellij.codeInspection.ex.InspectionManagerEx;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;

public abstract class InspectionManager {
  /**
   * When no InspectionManager service is registered, this stub falls back to the
   * InspectionManagerEx service; the host only looks up the service registered as
   * InspectionManager.
   */
  public static InspectionManager getInstance(Project project) {
    InspectionManager registered = project.getService(InspectionManager.class);
    return registered != null ? registered : project.getService(InspectionManagerEx.class);
  }

  public abstract Project getProject();

  public abstract ProblemDescriptor createProblemDescriptor(PsiElement psiElement, String descriptionTemplate, boolean onTheFly,
                                                            LocalQuickFix[] fixes, ProblemHighlightType highlightType);

  /** A problem on the element with at most one fix (none when null). */
  public ProblemDescriptor createProblemDescriptor(PsiElement psiElement, String descriptionTemplate, LocalQuickFix fix,
                                                   ProblemHighlightType highlightType, boolean onTheFly) {
    return createProblemDescriptor(psiElement, descriptionTemplate, onTheFly,
                                   fix == null ? new LocalQuickFix[0] : new LocalQuickFix[]{fix}, highlightType);
  }

  public abstract ProblemDescriptor createProblemDescriptor(PsiElement psiElement, TextRange rangeInElement, String descriptionTemplate,
                                                            ProblemHighlightType highlightType, boolean onTheFly, LocalQuickFix... fixes);
}
