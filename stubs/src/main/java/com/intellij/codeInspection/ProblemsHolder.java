// Stand-in for the host IDE's ProblemsHolder: collects the problems an inspection reports in one file.
package com.intellij.codeInspection;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiReference;

import java.util.ArrayList;
import java.util.List;

public class ProblemsHolder {
  private final InspectionManager myManager;
  private final PsiFile myFile;
  private final boolean myOnTheFly;
  private final List<ProblemDescriptor> myProblems = new ArrayList<>();

  public ProblemsHolder(InspectionManager manager, PsiFile file, boolean onTheFly) {
    myManager = manager;
    myFile = file;
    myOnTheFly = onTheFly;
  }

  public void registerProblem(PsiElement psiElement, String descriptionTemplate, LocalQuickFix... fixes) {
    registerProblem(psiElement, descriptionTemplate, ProblemHighlightType.GENERIC_ERROR_OR_WARNING, fixes);
  }

  public void registerProblem(PsiElement psiElement, String descriptionTemplate, ProblemHighlightType highlightType, LocalQuickFix... fixes) {
    registerProblem(myManager.createProblemDescriptor(psiElement, descriptionTemplate, myOnTheFly, fixes, highlightType));
  }

  public void registerProblem(ProblemDescriptor problemDescriptor) {
    myProblems.add(problemDescriptor);
  }

  /** An unresolved reference: highlighted like an unknown symbol over the reference's range. */
  public void registerProblem(PsiReference reference) {
    LocalQuickFix[] fixes = reference instanceof LocalQuickFixProvider provider ? provider.getQuickFixes() : null;
    registerProblem(myManager.createProblemDescriptor(reference.getElement(), reference.getRangeInElement(), unresolvedReferenceMessage(reference),
                                                      ProblemHighlightType.LIKE_UNKNOWN_SYMBOL, myOnTheFly,
                                                      fixes == null ? new LocalQuickFix[0] : fixes));
  }

  public static String unresolvedReferenceMessage(PsiReference reference) {
    return "Cannot resolve symbol '" + reference.getCanonicalText() + "'";
  }

  public List<ProblemDescriptor> getResults() {
    return myProblems;
  }

  public ProblemDescriptor[] getResultsArray() {
    return myProblems.toArray(ProblemDescriptor.EMPTY_ARRAY);
  }

  public InspectionManager getManager() {
    return myManager;
  }

  public Project getProject() {
    return myManager.getProject();
  }

  public PsiFile getFile() {
    return myFile;
  }

  public boolean isOnTheFly() {
    return myOnTheFly;
  }
}
