/*
 * Reports init and destroy method names on Spring Java-config bean methods that do not resolve to
 * a method. checkClass runs only for classes that have source and sit in a module where Spring is
 * configured; otherwise it returns null. It asks the JAM service for the bean element of every
 * method. For each ContextJavaBean it passes the init and destroy attribute elements to
 * resolveMethod, which adds to the shared list. The result is that list as an array, which is
 * empty when nothing is wrong.
 */
package com.intellij.spring.inspections;

import com.intellij.codeInspection.InspectionManager;
import com.intellij.codeInspection.ProblemDescriptor;
import com.intellij.jam.JamService;
import com.intellij.jam.JamStringAttributeElement;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiMethod;
import com.intellij.spring.bundle.LocalInspectionsBundle;
import com.intellij.spring.model.highlighting.jam.SpringUastInspectionBase;
import com.intellij.spring.model.jam.JamPsiMemberSpringBean;
import com.intellij.spring.model.jam.javaConfig.ContextJavaBean;
import com.intellij.spring.model.utils.SpringCommonUtils;
import com.intellij.spring.util.InspectionManagerUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.uast.UClass;
import org.jetbrains.uast.UElementKt;
import org.jetbrains.uast.UastContextKt;

public final class BeanInitDestroyMethodsInspection extends SpringUastInspectionBase {

  @Override
  public ProblemDescriptor @Nullable [] checkClass(@NotNull UClass uClass, @NotNull InspectionManager inspectionManager, boolean isOnTheFly) {
    final PsiElement sourcePsiElement = uClass.getSourcePsi();
    // The module lookup result is passed straight to isSpringConfigured, which decides whether a
    // class with no module is checked.
    if (sourcePsiElement == null || !SpringCommonUtils.isSpringConfigured(ModuleUtilCore.findModuleForPsiElement(sourcePsiElement))) {
      return null;
    }

    List<ProblemDescriptor> problemDescriptors = new ArrayList<>();
    Arrays.stream(uClass.getMethods()).forEach(uMethod -> {
      // The JAM lookup uses each method's Java PSI; elements of other bean kinds fail the
      // instanceof test and are skipped.
      final JamPsiMemberSpringBean<?> jamPsiMemberSpringBean =
        (JamPsiMemberSpringBean<?>)JamService.getJamService(inspectionManager.getProject()).getJamElement(JamPsiMemberSpringBean.PSI_MEMBER_SPRING_BEAN_JAM_KEY, uMethod.getJavaPsi());
      if (jamPsiMemberSpringBean instanceof ContextJavaBean) {
        resolveMethod(((ContextJavaBean)jamPsiMemberSpringBean).getInitMethodAttributeElement(), problemDescriptors, inspectionManager, isOnTheFly);
        resolveMethod(((ContextJavaBean)jamPsiMemberSpringBean).getDestroyMethodAttributeElement(), problemDescriptors, inspectionManager, isOnTheFly);
      }
    });

    return problemDescriptors.toArray(ProblemDescriptor[]::new);
  }


  // Reports a method name that is set but does not resolve to a method
  private void resolveMethod(JamStringAttributeElement<PsiMethod> jamStringAttributeElement, List<ProblemDescriptor> problemDescriptors,
                             InspectionManager inspectionManager, boolean isOnTheFly) {
    // A null string value means the attribute was not written, and a non-null resolved value means
    // the method exists. For example, initMethod = "start" with no start method has string "start"
    // and value null, so it is reported.
    if (jamStringAttributeElement.getStringValue() == null
        || jamStringAttributeElement.getValue() != null) return;
    // The problem is anchored on the source PSI of the attribute's UAST element; requireNonNull
    // throws if no such source element exists.
    InspectionManagerUtil.addProblemDescriptor(problemDescriptors,
                                               inspectionManager,
                                               Objects.requireNonNull(UElementKt.getSourcePsiElement(UastContextKt.toUElement(jamStringAttributeElement.getPsiElement()))),
                                               LocalInspectionsBundle.getSpringMessage("cannot_resolve_method"), isOnTheFly);
  }
}
