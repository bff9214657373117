/*
 * Flags package names in component-scan attributes that resolve to no package. checkClass accepts
 * only configuration classes (or meta-annotated ones) that have source. It gathers the class's
 * bean package scans and passes each SpringComponentScan to resolvePackage. resolvePackage
 * registers every package reference with no resolve result into one shared ProblemsHolder, whose
 * results are returned.
 */
package com.intellij.spring.inspections;

import com.intellij.codeInspection.InspectionManager;
import com.intellij.codeInspection.ProblemDescriptor;
import com.intellij.codeInspection.ProblemsHolder;
import com.intellij.jam.JamAttributeElement;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementRef;
import com.intellij.psi.impl.source.resolve.reference.impl.providers.PsiPackageReference;
import com.intellij.spring.model.highlighting.jam.SpringUastInspectionBase;
import com.intellij.spring.model.jam.stereotype.SpringComponentScan;
import com.intellij.spring.model.jam.utils.SpringJamUtils;
import com.intellij.spring.model.utils.SpringCommonUtils;

import java.util.Arrays;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.uast.UClass;

public class ComponentScan extends SpringUastInspectionBase {

  @Override
  public ProblemDescriptor @Nullable [] checkClass(@NotNull UClass uClass, @NotNull final InspectionManager inspectionManager, final boolean isOnTheFly) {
    final PsiClass psiClass = uClass.getJavaPsi();
    if (!SpringCommonUtils.isConfigurationOrMeta(psiClass)) return null;
    final PsiElement psiElement = uClass.getSourcePsi();
    if (psiElement == null) return null;

    // A single holder bound to the class's file collects problems from every scan, so the returned
    // array covers all of them.
    final ProblemsHolder problemsHolder = new ProblemsHolder(inspectionManager, psiElement.getContainingFile(), isOnTheFly);
    SpringJamUtils.getInstance().getBeansPackagesScan(psiClass).stream()
      .filter(SpringComponentScan.class::isInstance)
      .forEach(scan -> resolvePackage(problemsHolder, (SpringComponentScan)scan));

    return problemsHolder.getResultsArray();
  }

  private static void resolvePackage(ProblemsHolder problemsHolder, SpringComponentScan springComponentScan) {
    final PsiAnnotation psiAnnotation = springComponentScan.getAnnotation();
    // A scan with no annotation has no attribute values to check.
    if (psiAnnotation == null) return;
    final PsiElementRef<PsiAnnotation> psiElementRef = PsiElementRef.real(psiAnnotation);

    // Each package attribute is read from the annotation reference; every attribute element with a
    // PSI element then yields that element's references.
    springComponentScan.getPackageJamAttributes().stream()
      .flatMap(attrs -> attrs.getJam(psiElementRef).stream())
      .map(JamAttributeElement::getPsiElement)
      .filter(Objects::nonNull)
      .flatMap(value -> Arrays.stream(value.getReferences()))
      .forEach(psiReference -> {
        // Only package references are checked, and multiResolve(false) returning an empty array
        // means no package was found for that reference.
        if (psiReference instanceof PsiPackageReference && ((PsiPackageReference)psiReference).multiResolve(false).length == 0) {
          problemsHolder.registerProblem(psiReference);
        }
      });
  }
}
