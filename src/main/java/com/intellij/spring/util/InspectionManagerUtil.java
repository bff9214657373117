/*
 * Reports problems on PSI elements with no quick fixes attached. createProblemDescriptor builds a
 * descriptor with the generic error-or-warning highlight, and addProblemDescriptor builds one the
 * same way and appends it to a collection the caller owns.
 */
package com.intellij.spring.util;

import com.intellij.codeInspection.InspectionManager;
import com.intellij.codeInspection.LocalQuickFix;
import com.intellij.codeInspection.ProblemDescriptor;
import com.intellij.codeInspection.ProblemHighlightType;
import com.intellij.psi.PsiElement;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;

public class InspectionManagerUtil {

  public static ProblemDescriptor createProblemDescriptor(@NotNull final InspectionManager inspectionManager, @NotNull final PsiElement psiElement, @NotNull final String description, final boolean isOnTheFly) {
    // The empty quick-fix array means the reported problem offers no fixes, and isOnTheFly is
    // forwarded unchanged.
    return inspectionManager.createProblemDescriptor(psiElement, description, isOnTheFly, new LocalQuickFix[0], ProblemHighlightType.GENERIC_ERROR_OR_WARNING);
  }

  public static void addProblemDescriptor(@NotNull final Collection<ProblemDescriptor> problemDescriptors,
                                          @NotNull final InspectionManager inspectionManager,
                                          @NotNull final PsiElement psiElement,
                                          @NotNull final String description,
                                          final boolean isOnTheFly) {
    // Each call adds one new descriptor; repeated problems are kept unless the given collection
    // itself rejects duplicates.
    problemDescriptors.add(createProblemDescriptor(inspectionManager, psiElement, description, isOnTheFly));
  }
}
