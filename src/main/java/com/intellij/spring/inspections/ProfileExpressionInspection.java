/*
 * Reports profile expressions that fail to parse on Spring bean candidates in a Spring project.
 * checkClass tests the class and checkMethod tests the method's containing class; both then pass
 * the PSI element to checkProfileExpression. That method reads the element's profile annotation
 * through JAM and parses each string value separately. A parse failure becomes a problem that
 * carries the exception message and sits at that value.
 */
package com.intellij.spring.inspections;

import com.intellij.codeInspection.InspectionManager;
import com.intellij.codeInspection.ProblemDescriptor;
import com.intellij.jam.JamService;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiMethod;
import com.intellij.spring.model.highlighting.jam.SpringUastInspectionBase;
import com.intellij.spring.model.jam.profile.SpringContextProfile;
import com.intellij.spring.model.utils.SpringCommonUtils;
import com.intellij.spring.profiles.SpringProfilesFactory;
import com.intellij.spring.util.InspectionManagerUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.uast.UClass;
import org.jetbrains.uast.UMethod;

public class ProfileExpressionInspection extends SpringUastInspectionBase {

  @Override
  public ProblemDescriptor @Nullable [] checkClass(@NotNull UClass uClass, @NotNull InspectionManager inspectionManager, boolean isOnTheFly) {
    final PsiClass psiClass = uClass.getJavaPsi();
    if (!SpringCommonUtils.isSpringBeanCandidateClassInSpringProject(psiClass)) return null;

    return checkProfileExpression(psiClass, inspectionManager, isOnTheFly);
  }

  @Override
  public ProblemDescriptor @Nullable [] checkMethod(@NotNull UMethod uMethod, @NotNull InspectionManager inspectionManager, boolean isOnTheFly) {
    final PsiMethod psiMethod = uMethod.getJavaPsi();
    // getContainingClass can be null and is passed straight to the candidate check, which decides
    // the result for methods without a class.
    if (!SpringCommonUtils.isSpringBeanCandidateClassInSpringProject(psiMethod.getContainingClass())) return null;

    return checkProfileExpression(psiMethod, inspectionManager, isOnTheFly);
  }

  private static ProblemDescriptor @Nullable [] checkProfileExpression(PsiElement psiElement, InspectionManager inspectionManager, boolean isOnTheFly) {
    SpringContextProfile springContextProfile = JamService.getJamService(psiElement.getProject())
      .getJamElement(SpringContextProfile.CONTEXT_PROFILE_JAM_KEY, psiElement);

    // An element without a profile annotation gives null, not an empty array.
    if (springContextProfile == null) return null;

    List<ProblemDescriptor> problemDescriptors = new ArrayList<>();

    springContextProfile.getValueElements().forEach(jamStringAttributeElement -> {
      String stringValue = jamStringAttributeElement.getStringValue();
      // A value that has no string form is skipped rather than reported.
      if (stringValue == null) return;
      try {
        // Each value is parsed as a one-element list, so one bad value does not stop the others
        // from being checked, and each failing value gets its own problem.
        SpringProfilesFactory.getInstance().parseProfileExpressions(List.of(stringValue));
      }
      catch (SpringProfilesFactory.MalformedProfileExpressionException e) {
        InspectionManagerUtil.addProblemDescriptor(problemDescriptors, inspectionManager,
                                                   jamStringAttributeElement.getPsiElement(),
                                                   e.getMessage(), isOnTheFly);
      }
    });

    // When every value parses, the result is an empty array.
    return problemDescriptors.toArray(ProblemDescriptor[]::new);
  }
}
