/*
 * Checks the bean name of a lookup annotation on a method, requiring the bean to match the
 * method's return class. It returns null unless the method has a containing class, a lookup
 * element and a return type that is a class type resolving to a class. When all are present, the
 * lookup attribute and the return class's qualified name go to the inherited
 * checkBeanPointerResolve.
 */
package com.intellij.spring.inspections;

import com.intellij.codeInspection.InspectionManager;
import com.intellij.codeInspection.ProblemDescriptor;
import com.intellij.codeInspection.ProblemsHolder;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiType;
import com.intellij.spring.model.highlighting.jam.SpringBeanPointerResolveInspection;
import com.intellij.spring.model.jam.lookup.SpringLookup;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LookupInspection extends SpringBeanPointerResolveInspection {

  @Override
  public ProblemDescriptor @Nullable [] checkMethod(@NotNull PsiMethod psiMethod, @NotNull final InspectionManager inspectionManager, final boolean isOnTheFly) {
    final PsiClass psiClass = psiMethod.getContainingClass();
    if (psiClass == null) return null;

    final SpringLookup springLookup = SpringLookup.METHOD_META.getJamElement(psiMethod);
    if (springLookup == null) return null;

    final PsiType returnType = psiMethod.getReturnType();
    // Primitive, array and void return types fail this test, so those methods are not checked.
    if (!(returnType instanceof final PsiClassType psiClassType)) return null;

    final PsiClass returnPsiClass = psiClassType.resolve();
    // An unresolvable return type gives no class to check against, so the method is skipped.
    if (returnPsiClass == null) return null;

    // Problems are collected for the file of the method's containing class.
    final ProblemsHolder problemsHolder = new ProblemsHolder(inspectionManager, psiClass.getContainingFile(), isOnTheFly);

    // A return class without a qualified name (type parameter, local class) requires no bean class;
    // the bean name is still checked.
    final String returnClassName = returnPsiClass.getQualifiedName();
    checkBeanPointerResolve(problemsHolder, springLookup.getAttribute(),
                            returnClassName == null ? List.of() : List.of(returnClassName));

    return problemsHolder.getResultsArray();
  }

}
