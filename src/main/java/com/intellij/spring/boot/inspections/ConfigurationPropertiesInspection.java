/*
 * Reports problems on Spring Boot `@ConfigurationProperties` bindings, on both bean candidate
 * classes and methods returning a class type. `checkClass` and `checkMethod` filter candidates and
 * pass the element, with the matching JAM meta, to `checkClassOrMethod`. That method checks, in
 * order, for a missing prefix attribute, a blank prefix and a prefix shared with another binding
 * in the file's use scope, and it stops at the first of these it finds. Classes that pass those
 * checks are also checked for registration: a stereotype component, a listing in
 * `@EnableConfigurationProperties`, or a `@ConfigurationPropertiesScan` in scope.
 */
package com.intellij.spring.boot.inspections;

import com.intellij.codeInspection.InspectionManager;
import com.intellij.codeInspection.LocalQuickFix;
import com.intellij.codeInspection.ProblemDescriptor;
import com.intellij.codeInspection.ProblemsHolder;
import com.intellij.jam.JamService;
import com.intellij.jam.JamStringAttributeElement;
import com.intellij.jam.reflect.JamMemberMeta;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiModifierListOwner;
import com.intellij.psi.PsiType;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.spring.boot.bundle.LocalInspectionsBundle;
import com.intellij.spring.boot.library.SpringBootLibraryUtil;
import com.intellij.spring.boot.model.jam.ConfigurationProperties;
import com.intellij.spring.boot.model.jam.EnableConfigurationProperties;
import com.intellij.spring.boot.model.properties.jam.ConfigurationPropertiesScan;
import com.intellij.spring.model.highlighting.jam.SpringUastInspectionBase;
import com.intellij.spring.model.utils.SpringCommonUtils;
import com.intellij.spring.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.uast.UAnnotation;
import org.jetbrains.uast.UAnnotationKt;
import org.jetbrains.uast.UClass;
import org.jetbrains.uast.UElementKt;
import org.jetbrains.uast.UMethod;
import org.jetbrains.uast.UastContextKt;
import org.jetbrains.uast.UastUtils;

public class ConfigurationPropertiesInspection extends SpringUastInspectionBase {

  @Override
  public ProblemDescriptor @Nullable [] checkClass(final @NotNull UClass uClass, final @NotNull InspectionManager inspectionManager, final boolean isOnTheFly) {
    // Elements without a source PSI anchor yield null, which means no problems for this class.
    final PsiElement uElement = UElementKt.getSourcePsiElement(uClass.getUastAnchor());
    if (uElement == null) return null;

    PsiClass psiClass = uClass.getJavaPsi();
    // Only classes that can become Spring beans are checked.
    if (!SpringCommonUtils.isSpringBeanCandidateClass(psiClass)) return null;

    return checkClassOrMethod(psiClass, ConfigurationProperties.JAM_CLASS_META, inspectionManager, isOnTheFly);
  }

  @Override
  public ProblemDescriptor @Nullable [] checkMethod(final @NotNull UMethod uMethod,
                                                    final @NotNull InspectionManager inspectionManager,
                                                    final boolean isOnTheFly) {
    PsiType type = uMethod.getReturnType();
    // Methods with a non-class return type, such as a primitive or an array, cannot declare a
    // bindable bean and are skipped.
    if (!(type instanceof PsiClassType)) return null;
    final PsiElement uElement = UElementKt.getSourcePsiElement(uMethod.getUastAnchor());
    if (uElement == null) return null;

    PsiMethod psiMethod = uMethod.getJavaPsi();
    return checkClassOrMethod(psiMethod, ConfigurationProperties.JAM_METHOD_META, inspectionManager, isOnTheFly);
  }

  /**
   * The type parameter ties the element kind to its JAM meta, so one routine serves both a
   * `PsiClass` with the class meta and a `PsiMethod` with the method meta.
   */
  private <T extends PsiModifierListOwner> ProblemDescriptor[] checkClassOrMethod(T psiModifierListOwner,
                                                                                  JamMemberMeta<T, ? extends ConfigurationProperties> meta,
                                                                                  InspectionManager inspectionManager,
                                                                                  boolean isOnTheFly) {
    Module module = ModuleUtilCore.findModuleForPsiElement(psiModifierListOwner);
    // Modules without the Spring Boot library get no problems.
    if (!SpringBootLibraryUtil.hasSpringBootLibrary(module)) return null;

    // Null when the element has no `@ConfigurationProperties` annotation.
    final ConfigurationProperties configurationProperties = meta.getJamElement(psiModifierListOwner);
    if (configurationProperties == null) {
      return null;
    }

    // The annotation's name element anchors the missing-prefix and not-registered problems; the
    // blank and duplicate problems anchor on the binding's source element.
    final PsiElement annotationNamePsiElement =
      UAnnotationKt.getNamePsiElement(UastContextKt.toUElement(configurationProperties.getAnnotation(), UAnnotation.class));

    final ProblemsHolder holder = new ProblemsHolder(inspectionManager, psiModifierListOwner.getContainingFile(), isOnTheFly);


    JamStringAttributeElement<String> prefixAttribute = configurationProperties.getPrefixAttribute();
    PsiElement psiElement = configurationProperties.getSourcePsiElement();

    // No prefix attribute is written at all; a written but blank prefix is handled by the next
    // check.
    if (prefixAttribute.getPsiElement() == null) {
      holder.registerProblem(annotationNamePsiElement, LocalInspectionsBundle.getSpringMessage("prefix_not_specified"));
      return holder.getResultsArray();
    }

    String prefixString = configurationProperties.getPrefixString();
    // Blank covers both "" and whitespace-only values such as "  ".
    if (prefixString == null || StringsKt.isBlank(prefixString)) {
      holder.registerProblem(psiElement, LocalInspectionsBundle.getSpringMessage("prefix_is_empty"));
      return holder.getResultsArray();
    }

    // The cast assumes the file's use scope is a `GlobalSearchScope`; the same scope bounds every
    // JAM search below.
    GlobalSearchScope scope = (GlobalSearchScope)psiModifierListOwner.getContainingFile().getUseScope();
    JamService jamService = JamService.getJamService(holder.getProject());

    // Gathers every class-level and method-level binding in scope into a mutable list so that the
    // current one can be removed.
    List<ConfigurationProperties> allConfigurationProperties = Stream.<ConfigurationProperties>concat(
      jamService.getJamClassElements(ConfigurationProperties.JAM_CLASS_META,
                                     "org.springframework.boot.context.properties.ConfigurationProperties", scope).stream(),
      jamService.getJamMethodElements(ConfigurationProperties.JAM_METHOD_META,
                                      "org.springframework.boot.context.properties.ConfigurationProperties", scope).stream()
    ).collect(Collectors.toCollection(ArrayList::new));
    // Drops the binding being checked so that its own prefix does not count as a duplicate.
    allConfigurationProperties.remove(configurationProperties);
    List<ConfigurationProperties> duplicatedPrefixConfigurationProperties = allConfigurationProperties.stream()
      .filter(cfgProps -> {
        // The prefixes must match exactly. For example, two classes that both use "app.mail" each
        // get the duplicate problem, while "app.mail" and "app.Mail" do not match.
        return Objects.equals(configurationProperties.getPrefixString(), cfgProps.getPrefixString());
      })
      .toList();
    if (!duplicatedPrefixConfigurationProperties.isEmpty()) {
      // No quick fix is offered, because it is not clear which binding should change.
      holder.registerProblem(psiElement, LocalInspectionsBundle.getSpringMessage("duplicated_prefix"), LocalQuickFix.EMPTY_ARRAY);
      return holder.getResultsArray();
    }

    // Method bindings end here; the holder is still empty, so returning null loses nothing.
    if (!(psiModifierListOwner instanceof PsiClass)) return null;

    PsiElement annotation = configurationProperties.getAnnotation();
    UAnnotation uAnnotation = UastContextKt.toUElement(annotation, UAnnotation.class);
    UClass containingUClass = UastUtils.getContainingUClass(uAnnotation);
    PsiClass containingPsiClass = containingUClass.getJavaPsi();
    // Stereotype components are registered by component scanning, so they need neither of the
    // checks below.
    if (!SpringCommonUtils.isStereotypeComponentOrMeta(containingPsiClass)) {

      List<EnableConfigurationProperties> enableConfigurationPropertiesAnnotations =
        jamService.getJamClassElements(EnableConfigurationProperties.JAM_CLASS_META,
                                       "org.springframework.boot.context.properties.EnableConfigurationProperties", scope);
      boolean enableConfigurationPropertiesAnnotationIsPresent = false;
      // The class counts as registered when any `@EnableConfigurationProperties` in scope lists it
      // in its value.
      if (enableConfigurationPropertiesAnnotations != null && !enableConfigurationPropertiesAnnotations.isEmpty()) {
        enableConfigurationPropertiesAnnotationIsPresent = enableConfigurationPropertiesAnnotations.stream()
          .anyMatch(enableConfigurationPropertiesAnnotation -> enableConfigurationPropertiesAnnotation.getValue()
            .contains(containingPsiClass));
      }

      if (!enableConfigurationPropertiesAnnotationIsPresent) {
        List<ConfigurationPropertiesScan> componentScans = jamService.getJamClassElements(ConfigurationPropertiesScan.JAM_CLASS_META,
                                                                                          "org.springframework.boot.context.properties.ConfigurationPropertiesScan",
                                                                                          scope);
        // Any `@ConfigurationPropertiesScan` in scope counts, whatever packages it covers.
        if (componentScans != null && !componentScans.isEmpty()) {
          enableConfigurationPropertiesAnnotationIsPresent = true;
        }

        if (!enableConfigurationPropertiesAnnotationIsPresent) {
          // The message names both registration annotations by their short names with a leading
          // '@'.
          holder.registerProblem(annotationNamePsiElement, LocalInspectionsBundle
            .getSpringMessage("not_registered_via_0_marked_as_spring_component_or_scanned_via_1", CommonUtil.getShortNameWithAt(
              "org.springframework.boot.context.properties.EnableConfigurationProperties"), CommonUtil.getShortNameWithAt(
              "org.springframework.boot.context.properties.ConfigurationPropertiesScan")));
        }
      }
    }

    return holder.getResultsArray();
  }


}
