/*
 * Flags the @InitBinder annotation on a public, non-static method with a non-void return type,
 * when the method's class is recognised as a Spring controller. checkMethod screens the method
 * with isRelevantMethod, then checks the containing class, and attaches the problem to the
 * annotation's source element.
 */
package com.intellij.spring.mvc.model.jam;

import com.intellij.codeInsight.AnnotationUtil;
import com.intellij.codeInspection.InspectionManager;
import com.intellij.codeInspection.LocalQuickFix;
import com.intellij.codeInspection.ProblemDescriptor;
import com.intellij.codeInspection.ProblemHighlightType;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiModifier;
import com.intellij.psi.PsiTypes;
import com.intellij.spring.model.highlighting.jam.SpringUastInspectionBase;
import com.intellij.spring.model.highlighting.jam.SpringUastInspectionUtil;
import com.intellij.spring.mvc.SpringControllerUtils;
import com.intellij.spring.mvc.SpringMvcBundle;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.uast.UMethod;

public class SpringMVCInitBinderInspection extends SpringUastInspectionBase {
  public ProblemDescriptor @Nullable [] checkMethod(@NotNull UMethod methodOrFunction, @NotNull InspectionManager manager, boolean isOnTheFly) {
    PsiMethod method = methodOrFunction.getJavaPsi();
    // Null means nothing is reported; cheap modifier and return-type checks run before the
    // controller lookup.
    if (!isRelevantMethod(method)) return null;
    final PsiClass controller = method.getContainingClass();
    if (controller == null) return null;
    if (!SpringControllerUtils.isController(controller)) return null;
    PsiAnnotation annotation = method.getModifierList().findAnnotation("org.springframework.web.bind.annotation.InitBinder");
    // isRelevantMethod has already required the annotation, which this assert relies on.
    assert annotation != null;
    PsiElement source = SpringUastInspectionUtil.INSTANCE.convertToSourcePsi(annotation);
    // Without a source element there is nothing to highlight, so an empty result is returned
    // instead of a problem.
    if (source == null) {
      return ProblemDescriptor.EMPTY_ARRAY;
    }
    // One problem is reported with no quick fix, so the user must change the return type by hand.
    return new ProblemDescriptor[] {
      manager.createProblemDescriptor(source,
                                      SpringMvcBundle.message("SpringMVCInitBinderInspection.method.annotated.with.initbinder.must.return.void"),
                                      (LocalQuickFix)null,
                                      ProblemHighlightType.GENERIC_ERROR_OR_WARNING,
                                      isOnTheFly)
    };
  }

  private static boolean isRelevantMethod(PsiMethod method) {
    return method.hasModifierProperty(PsiModifier.PUBLIC) &&
           !method.hasModifierProperty(PsiModifier.STATIC) &&
           !PsiTypes.voidType().equals(method.getReturnType()) &&
           AnnotationUtil.isAnnotated(method, "org.springframework.web.bind.annotation.InitBinder", 0);
  }
}
