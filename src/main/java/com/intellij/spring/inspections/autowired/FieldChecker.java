/*
 * Reports autowiring problems on a single field by resolving the UAST field to its Java PSI field
 * and handing it to the inherited declaration check. checkField gates the work: the field must
 * have both a Java PSI form and source PSI, and it must pass
 * AutowiredUtil.isAppropriateForAutowiring unless the caller skips that test. checkVariable then
 * looks up the Spring model for the containing class in the map shared through the constructor,
 * and asks checkDeclaration for at most one problem.
 */
package com.intellij.spring.inspections.autowired;

import com.intellij.codeInspection.ProblemDescriptor;
import com.intellij.codeInspection.ProblemsHolder;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiVariable;
import com.intellij.spring.CommonSpringModel;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.uast.UElementKt;
import org.jetbrains.uast.UField;
import org.jetbrains.uast.UVariable;

public final class FieldChecker extends DeclarationChecker {

  public FieldChecker(ProblemsHolder problemsHolder, Map<PsiClass, CommonSpringModel> psiClassToCommonSpringModel) {
    super(problemsHolder, psiClassToCommonSpringModel);
  }

  public @NotNull ProblemDescriptor @NotNull [] checkField(@NotNull UField uField, boolean skipIsAppropriateForAutowiringCheck) {
    PsiField psiField = UElementKt.getAsJavaPsiElement(uField, PsiField.class);
    if (psiField != null && uField.getSourcePsi() != null) {
      if (skipIsAppropriateForAutowiringCheck || AutowiredUtil.isAppropriateForAutowiring(psiField)) {
        // The containing class is the map key, so a field whose class has no model entry yields no
        // problem and falls through to the empty array.
        ProblemDescriptor @Nullable [] problemDescriptor = checkVariable(uField, psiField, psiField.getContainingClass());
        if (problemDescriptor != null) {
          return problemDescriptor;
        }
      }
    }

    return ProblemDescriptor.EMPTY_ARRAY;
  }

  public ProblemDescriptor  @Nullable [] checkVariable(@NotNull UVariable uVariable, PsiVariable psiVariable, PsiClass psiClass) {
    CommonSpringModel commonSpringModel = psiClassToCommonSpringModel.get(psiClass);
    if (commonSpringModel != null) {
      ProblemDescriptor problemDescriptor = checkDeclaration(uVariable, psiVariable.getType(), AutowiredUtil.isRequired(psiVariable), commonSpringModel);
      if (problemDescriptor != null) {
        return new ProblemDescriptor[]{problemDescriptor};
      }
    }
    return null;
  }
}
