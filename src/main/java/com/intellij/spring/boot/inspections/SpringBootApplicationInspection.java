/*
 * Checks classes annotated with `@SpringBootApplication` in modules that have Spring Boot. A class
 * in the default package is reported, and nothing else is checked for it. Otherwise, each
 * `@ComponentScan`, whether on the class directly or inside a `@ComponentScans` container, is
 * marked redundant when it only targets the class's own package and has no filters. An explicit
 * `@EnableAutoConfiguration` is reported as well: with attributes, the message points to
 * `@SpringBootApplication`; without them, it is marked redundant and offered a delete fix. All
 * problems go into one holder, whose array is returned.
 */
package com.intellij.spring.boot.inspections;

import com.intellij.codeInsight.intention.QuickFixFactory;
import com.intellij.codeInspection.InspectionManager;
import com.intellij.codeInspection.LocalQuickFix;
import com.intellij.codeInspection.LocalQuickFixAndIntentionActionOnPsiElement;
import com.intellij.codeInspection.ProblemDescriptor;
import com.intellij.codeInspection.ProblemsHolder;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.spring.boot.bundle.LocalInspectionsBundle;
import com.intellij.spring.boot.library.SpringBootLibraryUtil;
import com.intellij.spring.model.highlighting.jam.SpringUastInspectionBase;
import com.intellij.spring.model.jam.stereotype.SpringJamComponentScan;
import com.intellij.spring.model.jam.stereotype.SpringJamComponentScanArchetype;
import com.intellij.spring.model.jam.stereotype.SpringJamComponentScans;

import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.uast.UAnnotation;
import org.jetbrains.uast.UAnnotationKt;
import org.jetbrains.uast.UClass;
import org.jetbrains.uast.UElementKt;
import org.jetbrains.uast.UNamedExpression;
import org.jetbrains.uast.UastContextKt;

public class SpringBootApplicationInspection extends SpringUastInspectionBase {

  public SpringBootApplicationInspection() {
  }

  @Override
  public ProblemDescriptor @Nullable [] checkClass(final @NotNull UClass uClass, final @NotNull InspectionManager inspectionManager, final boolean isOnTheFly) {
    // Elements without a source PSI anchor yield null, meaning no problems.
    final PsiElement uElement = UElementKt.getSourcePsiElement(uClass.getUastAnchor());
    if (uElement == null) return null;

    final UAnnotation springBootApplicationAnnotation = uClass.findAnnotation("org.springframework.boot.autoconfigure.SpringBootApplication");
    if (springBootApplicationAnnotation == null) return null;

    final PsiClass psiClass = uClass.getJavaPsi();
    final Module module = ModuleUtilCore.findModuleForPsiElement(psiClass);
    if (!SpringBootLibraryUtil.hasSpringBootLibrary(module)) return null;

    final ProblemsHolder holder = new ProblemsHolder(inspectionManager, uElement.getContainingFile(), isOnTheFly);

    String qualifiedName = psiClass.getQualifiedName();
    // In the default package the qualified name has no package part, so class `App` has qualified
    // name "App", equal to its simple name.
    if (Objects.equals(qualifiedName, psiClass.getName())) { //for default package name is equal qualified name
      holder.registerProblem(uElement, LocalInspectionsBundle.getSpringMessage("spring_boot_application_in_default_package"));
      return holder.getResultsArray();
    }
    else {
      // Qualified name is null for local and anonymous classes; the component-scan checks are then
      // skipped, but `@EnableAutoConfiguration` is still checked.
      if (qualifiedName != null) {
        // For example, "com.example.App" gives "com.example", the package compared against each
        // scan target.
        String packageName = StringUtil.getPackageName(qualifiedName);

        SpringJamComponentScan springJamComponentScan = SpringJamComponentScan.META.getJamElement(psiClass);
        checkComponentScanAnnotation(holder, packageName, springJamComponentScan);


        // Each entry of a `@ComponentScans` container gets the same redundancy check as a single
        // `@ComponentScan`.
        SpringJamComponentScans springJamComponentScans = SpringJamComponentScans.META.getJamElement(psiClass);
        if (springJamComponentScans != null) {
          springJamComponentScans.getComponentScans().forEach(springJamComponentScanArchetype -> {
            checkComponentScanAnnotation(holder, packageName, springJamComponentScanArchetype);
          });
        }
      }
    }

    final UAnnotation annotation = uClass.findAnnotation("org.springframework.boot.autoconfigure.EnableAutoConfiguration");
    if (annotation != null) {
      PsiElement namePsiElement = UAnnotationKt.getNamePsiElement(annotation);
      if (namePsiElement != null) {
        final List<UNamedExpression> attributeValues = annotation.getAttributeValues();

        // For example, `@EnableAutoConfiguration(exclude = X.class)` gets a message pointing to
        // `@SpringBootApplication`, while a bare annotation is reported as redundant.
        if (!attributeValues.isEmpty()) {
          holder.registerProblem(namePsiElement, LocalInspectionsBundle.getSpringMessage(
            "attributes_should_be_specified_via", StringUtil.getShortName("org.springframework.boot.autoconfigure.SpringBootApplication")));
        }
        else {
          registerProblemRedundantDeclarationAlreadyAppliesAnnotation(holder, namePsiElement, "org.springframework.boot.autoconfigure.EnableAutoConfiguration", annotation);
        }
      }

    }

    return holder.getResultsArray();
  }

  /**
   * Accepts null so callers can pass the JAM lookup result straight in; any missing piece ends the
   * check silently.
   */
  private void checkComponentScanAnnotation(final ProblemsHolder holder, final String packageName, final SpringJamComponentScanArchetype springJamComponentScan) {
    if (springJamComponentScan == null) return;

    // A scan is redundant when every target package equals the class's package and it has no
    // include or exclude filters. For a class in "com.example", `basePackages="com.example"` is
    // redundant but "com.example.sub" is not. `allMatch` is true on an empty package list, so a
    // scan with no packages and no filters is also redundant.
    boolean isRedundantDeclaration = springJamComponentScan.getPsiPackages().stream()
      .allMatch(psiPackage -> Objects.equals(psiPackage.getQualifiedName(), packageName)) && springJamComponentScan.getIncludeContextFilters().isEmpty() && springJamComponentScan.getExcludeContextFilters().isEmpty();

    if (!isRedundantDeclaration) return;

    PsiAnnotation psiAnnotation = springJamComponentScan.getAnnotation();
    if (psiAnnotation == null) return;

    UAnnotation uAnnotation = UastContextKt.toUElement(psiAnnotation, UAnnotation.class);
    if (uAnnotation == null) return;

    final PsiElement namePsiElement = UAnnotationKt.getNamePsiElement(uAnnotation);
    if (namePsiElement == null) return;

    registerProblemRedundantDeclarationAlreadyAppliesAnnotation(holder, namePsiElement, "org.springframework.context.annotation.ComponentScan", uAnnotation);
  }

  private static void registerProblemRedundantDeclarationAlreadyAppliesAnnotation(final ProblemsHolder holder, final PsiElement namePsiElement,
                                                                                  final String annotation, final UAnnotation uAnnotation) {
    // The delete fix is offered only when the annotation has a source PSI element to remove.
    PsiElement deleteElement = uAnnotation.getSourcePsi();
    LocalQuickFix[] localQuickFixes = deleteElement == null ?
                                      LocalQuickFix.EMPTY_ARRAY :
                                      new LocalQuickFixAndIntentionActionOnPsiElement[]{QuickFixFactory.getInstance().createDeleteFix(deleteElement)};
    // The message nests an "already applies" message naming `SpringBootApplication` and the
    // redundant annotation, both by short name.
    holder.registerProblem(namePsiElement, LocalInspectionsBundle.getSpringMessage("redundant_declaration",
                                                                                   LocalInspectionsBundle.getSpringMessage("already_applies", StringUtil.getShortName(
                                                                                   "org.springframework.boot.autoconfigure.SpringBootApplication"),
                                                                                                                           StringUtil.getShortName(annotation))), localQuickFixes);
  }
}
