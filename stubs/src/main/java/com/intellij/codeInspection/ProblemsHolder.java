// Stand-in for the host IDE's ProblemsHolder: collects the problems an inspection reports in one file.
package com.intellij.codeInspection;

import com.intellij.codeInsight.daemon.EmptyResolveMessageProvider;
import com.intellij.openapi.util.TextRange;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiReference;

import java.text.MessageFormat;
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

  /** A problem over a range of the element's text. */
  public void registerProblem(PsiElement psiElement, com.intellij.openapi.util.TextRange rangeInElement, String descriptionTemplate,
                              LocalQuickFix... fixes) {
    registerProblem(myManager.createProblemDescriptor(psiElement, rangeInElement, descriptionTemplate,
                                                      ProblemHighlightType.GENERIC_ERROR_OR_WARNING, myOnTheFly, fixes));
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

  /**
   * The message of an unresolved reference: the one the reference gives (its pattern, with the reference's text for
   * {0}), else that the symbol cannot be resolved.
   */
  public static String unresolvedReferenceMessage(PsiReference reference) {
    if (reference instanceof EmptyResolveMessageProvider provider) {
      String pattern = provider.getUnresolvedMessagePattern();
      return pattern.contains("{0}") ? MessageFormat.format(pattern, reference.getCanonicalText()) : pattern;
    }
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

  /** A problem over a range of the element. */
  public void registerProblem(PsiElement psiElement, String descriptionTemplate, ProblemHighlightType highlightType, TextRange rangeInElement,
                              LocalQuickFix... fixes) {
    registerProblem(myManager.createProblemDescriptor(psiElement, rangeInElement, descriptionTemplate, highlightType, myOnTheFly, fixes));
  }

  /** A problem over the range of the reference, highlighted as asked. */
  public void registerProblem(PsiReference reference, String descriptionTemplate, ProblemHighlightType highlightType) {
    registerProblem(myManager.createProblemDescriptor(reference.getElement(), reference.getRangeInElement(), descriptionTemplate, highlightType,
                                                      myOnTheFly, new LocalQuickFix[0]));
  }
}
