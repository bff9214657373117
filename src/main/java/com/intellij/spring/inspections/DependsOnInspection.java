/*
 * Checks that every bean name in a class's depends-on annotation resolves. The JAM meta gives the
 * depends-on element for the class, and each of its string attributes goes through the inherited
 * checkBeanPointerResolve. That method registers problems into a holder for the class's file. A
 * class without the annotation gets an empty array, not null.
 */
package com.intellij.spring.inspections;

import com.intellij.codeInspection.InspectionManager;
import com.intellij.codeInspection.ProblemDescriptor;
import com.intellij.codeInspection.ProblemsHolder;
import com.intellij.psi.PsiClass;
import com.intellij.spring.model.highlighting.jam.SpringBeanPointerResolveInspection;
import com.intellij.spring.model.jam.dependsOn.SpringJamDependsOn;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DependsOnInspection extends SpringBeanPointerResolveInspection {

  @Override
  public ProblemDescriptor @Nullable [] checkClass(@NotNull PsiClass psiClass, @NotNull InspectionManager inspectionManager, boolean isOnTheFly) {
    final ProblemsHolder problemsHolder = new ProblemsHolder(inspectionManager, psiClass.getContainingFile(), isOnTheFly);

    // Null means the class has no depends-on annotation, so no attribute is checked.
    SpringJamDependsOn springJamDependsOn = SpringJamDependsOn.META.getJamElement(psiClass);
    if (springJamDependsOn != null) {
      springJamDependsOn.getAttributes().forEach(jamStringAttributeElement -> checkBeanPointerResolve(problemsHolder, jamStringAttributeElement));
    }

    return problemsHolder.getResultsArray();
  }

}
