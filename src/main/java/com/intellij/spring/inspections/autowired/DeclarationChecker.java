/*
 * Base logic for checking whether an injection point of a given type can be satisfied by beans in
 * a CommonSpringModel. checkDeclaration takes a qualifier-driven lookup when a non-method
 * declaration carries a qualifier annotation. It skips ApplicationEventPublisher and Environment
 * types, and otherwise resolves beans by type and name. A by-type failure is retried with the
 * effective element type reported for collection and map types, and the matches are then narrowed
 * by name, by primary flag, and by active profiles. As a side effect, the matched beans are stored
 * in foundSpringBeanPointers for getFoundSpringBeanPointers. That field is only written on some
 * paths, so it keeps whatever the last writing path stored.
 */
package com.intellij.spring.inspections.autowired;

import com.intellij.codeInspection.ProblemDescriptor;
import com.intellij.codeInspection.ProblemsHolder;
import com.intellij.codeInspection.util.InspectionMessage;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.util.Ref;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiModifierListOwner;
import com.intellij.psi.PsiType;
import com.intellij.psi.util.InheritanceUtil;
import com.intellij.spring.CommonSpringModel;
import com.intellij.spring.bundle.LocalInspectionsBundle;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.SpringProfile;
import com.intellij.spring.util.InspectionManagerUtil;

import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.uast.UAnnotation;
import org.jetbrains.uast.UDeclaration;
import org.jetbrains.uast.UElementKt;
import org.jetbrains.uast.UIdentifier;

public abstract class DeclarationChecker {
  protected final ProblemsHolder problemsHolder;
  /**
   * Per-class Spring model map made available to subclasses; it is not read in this class.
   */
  protected final Map<PsiClass, CommonSpringModel> psiClassToCommonSpringModel;
  /**
   * Null until a check path assigns it, and after that holds the bean set the most recent
   * assigning path chose.
   */
  private @Nullable Set<SpringBeanPointer<?>> foundSpringBeanPointers;

  public DeclarationChecker(ProblemsHolder problemsHolder,
                            Map<PsiClass, CommonSpringModel> psiClassToCommonSpringModel) {
    this.problemsHolder = problemsHolder;
    this.psiClassToCommonSpringModel = psiClassToCommonSpringModel;
  }

  /**
   * Returns at most one descriptor, or null when there is no problem or when the declaration does
   * not map to a Java modifier-list owner.
   */
  protected final @Nullable ProblemDescriptor checkDeclaration(@NotNull UDeclaration uDeclaration,
                                                               @NotNull PsiType psiType,
                                                               boolean isRequired,
                                                               @NotNull CommonSpringModel commonSpringModel) {
    PsiModifierListOwner psiModifierListOwner = UElementKt.getAsJavaPsiElement(uDeclaration, PsiModifierListOwner.class);
    if (psiModifierListOwner != null) {
      UAnnotation uAnnotation = getQualifiedAnnotation(uDeclaration);
      if (uAnnotation != null) {
        return checkQualifiedAutowiring(uAnnotation, isRequired, commonSpringModel);
      }

      // Injection points of these types are accepted without any bean lookup.
      if (InheritanceUtil.isInheritor(psiType, "org.springframework.context.ApplicationEventPublisher")) {
        return null;
      }
      if (InheritanceUtil.isInheritor(psiType, "org.springframework.core.env.Environment")) {
        return null;
      }

      return checkAutowiringByType(uDeclaration, psiType, isRequired, commonSpringModel);
    }

    return null;
  }

  /**
   * Methods are excluded, so a qualifier is looked for only on fields and parameters. The
   * annotation AutowiredUtil finds is re-fetched in UAST form by its qualified name.
   */
  private static @Nullable UAnnotation getQualifiedAnnotation(UDeclaration uDeclaration) {
    PsiModifierListOwner psiModifierListOwner = UElementKt.getAsJavaPsiElement(uDeclaration, PsiModifierListOwner.class);
    if (psiModifierListOwner != null && !(psiModifierListOwner instanceof PsiMethod)) {
      PsiAnnotation psiAnnotation = AutowiredUtil.getQualifiedAnnotation(psiModifierListOwner);
      if (psiAnnotation != null) {
        String psiAnnotationQualifiedName = psiAnnotation.getQualifiedName();
        if (psiAnnotationQualifiedName != null) {
          return uDeclaration.findAnnotation(psiAnnotationQualifiedName);
        }
      }
    }

    return null;
  }

  /**
   * Produces a problem only when no qualified or named bean exists, the injection is required, and
   * the "value" attribute has source to point at. When beans are found, or the point is optional,
   * the set is stored, and for an optional point it may be empty.
   */
  private @Nullable ProblemDescriptor checkQualifiedAutowiring(@NotNull UAnnotation uAnnotation,
                                                               boolean isRequired,
                                                               @NotNull CommonSpringModel commonSpringModel) {
    PsiAnnotation psiAnnotation = UElementKt.getAsJavaPsiElement(uAnnotation, PsiAnnotation.class);
    if (psiAnnotation != null) {
      Module module = ModuleUtilCore.findModuleForPsiElement(psiAnnotation);
      Set<SpringBeanPointer<?>> springBeanPointers = AutowiredUtil.getQualifiedAndNamedBeans(psiAnnotation,
                                                                                                            module);
      if (springBeanPointers.isEmpty() && isRequired) {
        PsiElement attributeValueSourcePsi = UElementKt.getSourcePsiElement(uAnnotation.findDeclaredAttributeValue("value"));
        if (attributeValueSourcePsi != null) {
          return InspectionManagerUtil
            .createProblemDescriptor(problemsHolder.getManager(),
                                     attributeValueSourcePsi,
                                     LocalInspectionsBundle.getSpringMessage("cannot_find_bean_with_qualifier",
                                                                             Objects.requireNonNull(AutowiredUtil.getQualifierValue(psiAnnotation))),
                                     problemsHolder.isOnTheFly());
        }
      } else {
        foundSpringBeanPointers = springBeanPointers;
      }
    }
    return null;
  }

  /**
   * Skips declarations whose anchor has no source PSI or has an empty text range, because a
   * problem needs a non-empty element to highlight.
   */
  private @Nullable ProblemDescriptor checkAutowiringByType(UDeclaration uDeclaration,
                                                            @NotNull PsiType psiType,
                                                            boolean isRequired,
                                                            @NotNull CommonSpringModel commonSpringModel) {
    UIdentifier uIdentifier = (UIdentifier)uDeclaration.getUastAnchor();
    if (uIdentifier != null) {
      PsiElement psiElement = UElementKt.getSourcePsiElement(uIdentifier);
      if (psiElement != null) {
        TextRange textRange = psiElement.getTextRange();
        if (!textRange.isEmpty()) {
          String uIdentifierName = uIdentifier.getName();
          return checkAutowiringByType(psiType, isRequired, commonSpringModel, uIdentifierName, psiElement);
        }
      }
    }

    return null;
  }

  /**
   * The first pass uses the declared type as it is. Only if that pass reports a problem is the
   * lookup retried with the effective type from AutowiredUtil, whose refs carry the
   * iterable-element and map-value types it found. The result of the retry is what gets returned.
   */
  private @Nullable ProblemDescriptor checkAutowiringByType(@NotNull PsiType psiType,
                                                            boolean isRequired,
                                                            @NotNull CommonSpringModel commonSpringModel,
                                                            String uIdentifierName,
                                                            PsiElement psiElement) {
    ProblemDescriptor problemDescriptor = checkAutowiringByType(psiType, null, null, isRequired, commonSpringModel, uIdentifierName, psiElement);
    if (problemDescriptor == null) {
      return null;
    }

    Ref<PsiType> iterablePsiTypeRef = Ref.create();
    Ref<PsiType> mapValuePsiTypeRef = Ref.create();
    psiType = AutowiredUtil.getEffectivePsiType(psiType, iterablePsiTypeRef, mapValuePsiTypeRef);
    PsiType iterablePsiType = iterablePsiTypeRef.get();
    PsiType mapValuePsiType = mapValuePsiTypeRef.get();

    return checkAutowiringByType(psiType, iterablePsiType, mapValuePsiType, isRequired, commonSpringModel, uIdentifierName, psiElement);
  }

  private @Nullable ProblemDescriptor checkAutowiringByType(@NotNull PsiType psiType,
                                                            @Nullable PsiType iterablePsiType,
                                                            @Nullable PsiType mapValuePsiType,
                                                            boolean isRequired,
                                                            @NotNull CommonSpringModel commonSpringModel,
                                                            String uIdentifierName,
                                                            PsiElement psiElement) {
    Module module = ModuleUtilCore.findModuleForPsiElement(psiElement);
    Set<SpringBeanPointer<?>> beanPointers = AutowiredUtil.getBeans(commonSpringModel, psiType, uIdentifierName, problemsHolder.getFile(),
                                                                                  module);
    // A missing bean is reported only for a required, non-iterable injection; an empty iterable
    // injection passes and leaves the stored set unchanged.
    if (beanPointers.isEmpty() && isRequired) {
      if (iterablePsiType == null) {
        // The stored set is cleared to empty before the not-found problem is returned.
        foundSpringBeanPointers = Set.of();
        return InspectionManagerUtil
          .createProblemDescriptor(problemsHolder.getManager(), psiElement, getBeansNotFoundMessage(psiType), problemsHolder.isOnTheFly());
      }
    } else {
      // Prefers the beans whose name equals the identifier, keeps every bean when the name is
      // null, and falls back to the full set when no name matches. For example, beans fooService
      // and barService with a field named fooService narrow to fooService.
      Set<SpringBeanPointer<?>> filteredBeanPointers = beanPointers.stream().filter(it -> uIdentifierName == null || uIdentifierName.equals(it.getName())).collect(Collectors.toSet());
      if (!filteredBeanPointers.isEmpty()) {
        foundSpringBeanPointers = filteredBeanPointers;
      } else {
        foundSpringBeanPointers = beanPointers;
      }

      // When several candidates remain and at least one of them is primary, only the primary ones
      // are kept.
      if (foundSpringBeanPointers.size() > 1) {
        Set<SpringBeanPointer<?>> foundPrimarySpringBeanPointers = foundSpringBeanPointers
          .stream()
          .filter(it -> it.getSpringBean().isPrimary())
          .collect(Collectors.toSet());
        if (!foundPrimarySpringBeanPointers.isEmpty()) {
          foundSpringBeanPointers = foundPrimarySpringBeanPointers;
        }
      }

      // The ambiguity check applies only to single-valued injection. Candidates are limited to
      // beans whose profile names intersect the active profiles, and a problem is raised only if
      // more than one remains. For example, two beans in profiles dev and prod with dev active
      // leave one bean, so nothing is reported. Beans that declare no profile names drop out of
      // this count.
      if (foundSpringBeanPointers.size() > 1 && iterablePsiType == null && mapValuePsiType == null) {
        Set<String> activeProfiles = AutowiredUtil.getActiveProfiles(commonSpringModel);

        Set<SpringBeanPointer<?>> foundSpringBeanPointersInActiveProfiles = foundSpringBeanPointers
          .stream()
          .filter(it -> {
            SpringProfile springProfile = it.getSpringBean().getProfile();
            // The profile names are copied so that retainAll does not change the bean's own
            // profile set.
            Set<String> springProfileNames = new HashSet<>(springProfile.getNames());
            springProfileNames.retainAll(activeProfiles);
            return !springProfileNames.isEmpty();
          })
          .collect(Collectors.toSet());

        if (foundSpringBeanPointersInActiveProfiles.size() > 1) {
          return InspectionManagerUtil.createProblemDescriptor(problemsHolder.getManager(),
                                                               psiElement,
                                                               LocalInspectionsBundle.getSpringMessage("could_not_autowire_there_is_more_than_one_bean_of_0_type", psiType.getPresentableText()),
                                                               problemsHolder.isOnTheFly());

        }
      }
    }
    return null;
  }

  private static @InspectionMessage String getBeansNotFoundMessage(@NotNull PsiType psiType) {
    return LocalInspectionsBundle.getSpringMessage("could_not_autowire_no_beans_of_type_found", psiType.getPresentableText());
  }

  /**
   * Gives the beans chosen by the most recent path that assigned them, or null if no path has done
   * so.
   */
  public @Nullable Set<SpringBeanPointer<?>> getFoundSpringBeanPointers() {
    return foundSpringBeanPointers;
  }

}
