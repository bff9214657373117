/*
 * Reports autowiring problems on Spring component methods: a no-argument method annotated for
 * autowiring, and each injection-point parameter whose type the inherited checkDeclaration
 * rejects. The public entry resolves the UAST method to Java PSI and calls the four-argument
 * overload, which appends results to a list the caller owns. That overload also handles generated
 * methods, where each parameter is matched to a same-named field of the class. Lookups go through
 * the class-to-model map passed to the constructor, and classes without a model entry or without a
 * component stereotype produce nothing.
 */
package com.intellij.spring.inspections.autowired;

import com.intellij.codeInspection.ProblemDescriptor;
import com.intellij.codeInspection.ProblemsHolder;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiParameter;
import com.intellij.psi.util.JavaElementKind;
import com.intellij.spring.CommonSpringModel;
import com.intellij.spring.bundle.LocalInspectionsBundle;
import com.intellij.spring.model.utils.SpringCommonUtils;
import com.intellij.spring.util.InspectionManagerUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.uast.UDeclaration;
import org.jetbrains.uast.UElementKt;
import org.jetbrains.uast.UField;
import org.jetbrains.uast.UMethod;
import org.jetbrains.uast.UastContextKt;

public final class MethodChecker extends DeclarationChecker {

  public MethodChecker(ProblemsHolder problemsHolder, Map<PsiClass, CommonSpringModel> psiClassToCommonSpringModel) {
    super(problemsHolder, psiClassToCommonSpringModel);
  }

  public @NotNull ProblemDescriptor @NotNull [] checkMethod(@NotNull UMethod uMethod) {
    List<ProblemDescriptor> problemDescriptors = new ArrayList<>();

    PsiMethod psiMethod = UElementKt.getAsJavaPsiElement(uMethod, PsiMethod.class);
    if (psiMethod != null && uMethod.getSourcePsi() != null) {
      checkMethod(uMethod, psiMethod, problemDescriptors, false);
    }

    // checkDeclaration may return null and its result is added below without a check, so nulls are
    // filtered out here.
    return problemDescriptors.stream().filter(Objects::nonNull).toArray(ProblemDescriptor[]::new);
  }

  /**
   * Appends to problemDescriptors rather than returning, so callers can gather problems from
   * several methods into one list.
   */
  public void checkMethod(@NotNull UMethod uMethod, @NotNull PsiMethod psiMethod, List<ProblemDescriptor> problemDescriptors, boolean generated) {
    PsiClass psiClass = psiMethod.getContainingClass();
    if (psiClass == null || !SpringCommonUtils.isStereotypeComponentOrMeta(psiClass)) {
      return;
    }

    CommonSpringModel commonSpringModel = psiClassToCommonSpringModel.get(psiClass);
    if (commonSpringModel != null) {
      // An autowired method with zero parameters has nothing to inject, so it gets its own
      // problem, anchored at the method's UAST anchor rather than at a parameter.
      if (psiMethod.getParameterList().getParametersCount() == 0 && AutowiredUtil.isAutowiredAnnotated(psiMethod)) {
        PsiElement sourcePsiElement = UElementKt.getSourcePsiElement(uMethod.getUastAnchor());
        if (sourcePsiElement != null) {
          InspectionManagerUtil.addProblemDescriptor(problemDescriptors,
                                                     problemsHolder.getManager(),
                                                     sourcePsiElement,
                                                     LocalInspectionsBundle.getSpringMessage("autowired_without_parameters",
                                                                                             JavaElementKind.fromElement(psiMethod).subject()),
                                                     problemsHolder.isOnTheFly());
        }
      }
      for (PsiParameter psiParameter : AutowiredUtil.getInjectionPointParameters(psiMethod)) {
        UDeclaration uDeclaration = null;
        // For ordinary methods the parameter itself is the checked declaration. For generated ones
        // it is the field with the parameter's name, looked up only in this class and not in
        // superclasses.
        if (!generated) {
          uDeclaration = UastContextKt.toUElement(psiParameter, UDeclaration.class);
        }
        else if (psiClass != null) {
          PsiField psiField = psiClass.findFieldByName(psiParameter.getName(), false);
          UField uField = UastContextKt.toUElement(psiField, UField.class);
          if (uField != null) {
            uDeclaration = UastContextKt.toUElement(psiField, UDeclaration.class);
            // fields already marked @Autowired are checked on their own
            if (uDeclaration != null &&
                uDeclaration.findAnnotation("org.springframework.beans.factory.annotation.Autowired") == null) {
              uDeclaration = uField;
            } else {
              uDeclaration = null;
            }
          }
        }

        if (uDeclaration != null) {
          // A parameter counts as required only when the method and the parameter are both
          // required and the parameter has no nullable annotation; for example, a
          // nullable-annotated parameter on a required method is checked as optional.
          boolean required = AutowiredUtil.isRequired(psiMethod) && AutowiredUtil.isRequired(psiParameter) &&
                             !AutowiredUtil.isNullableAnnotated(psiParameter);
          problemDescriptors.add(checkDeclaration(uDeclaration, psiParameter.getType(), required, commonSpringModel));
        }
      }
    }
  }
}
