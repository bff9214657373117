/*
 * Checks Spring bean classes for autowiring problems and returns them as ProblemDescriptor arrays
 * for an inspection. Both entry points first require that the class has source PSI and that its
 * MappedBeanInfo, looked up in the shared map, marks it as a stereotype Java bean; a class absent
 * from the map yields nothing. checkMembers walks fields and then methods through checkMember,
 * which hands some methods to the supplied MethodChecker. checkConstructors looks at the class's
 * constructors and the dependency-injection annotations on them. Descriptors are built with the
 * ProblemsHolder's manager and its on-the-fly flag, and are returned to the caller instead of
 * being registered on the holder.
 */
package com.intellij.spring.inspections.autowired;

import com.intellij.codeInsight.AnnotationUtil;
import com.intellij.codeInspection.ProblemDescriptor;
import com.intellij.codeInspection.ProblemsHolder;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.util.Pair;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiMember;
import com.intellij.psi.PsiMethod;
import com.intellij.spring.bundle.LocalInspectionsBundle;
import com.intellij.spring.java.SpringJavaClassInfo;
import com.intellij.spring.model.utils.SpringCommonUtils;
import com.intellij.spring.util.CommonUtil;
import com.intellij.spring.util.InspectionManagerUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.uast.UAnnotation;
import org.jetbrains.uast.UAnnotationKt;
import org.jetbrains.uast.UClass;
import org.jetbrains.uast.UElementKt;
import org.jetbrains.uast.UMethod;
import org.jetbrains.uast.UastContextKt;

public final class ClassChecker {
  private final ProblemsHolder problemsHolder;
  /**
   * Read-only lookup of per-class bean info; a class with no entry is treated as not being a
   * stereotype Java bean, so both checks return empty for it.
   */
  private final Map<PsiClass, SpringJavaClassInfo.MappedBeanInfo> psiClassToMappedBeanInfo;

  public ClassChecker(ProblemsHolder problemsHolder,
                      Map<PsiClass, SpringJavaClassInfo.MappedBeanInfo> psiClassToMappedBeanInfo) {
    this.problemsHolder = problemsHolder;
    this.psiClassToMappedBeanInfo = psiClassToMappedBeanInfo;
  }

  /**
   * Returns an empty array for classes without source PSI, for classes whose module is not
   * Spring-configured, and for classes that are not bean candidates; only after these gates is the
   * bean-info map consulted.
   */
  ProblemDescriptor @NotNull [] checkMembers(@NotNull UClass uClass, @NotNull MethodChecker methodChecker) {
    PsiClass psiClass = uClass.getJavaPsi();
    if (uClass.getSourcePsi() == null ||
        !SpringCommonUtils.isSpringConfigured(ModuleUtilCore.findModuleForPsiElement(psiClass)) ||
        !SpringCommonUtils.isSpringBeanCandidateClassInSpringProject(psiClass)) {
      return ProblemDescriptor.EMPTY_ARRAY;
    }

    SpringJavaClassInfo.MappedBeanInfo mappedBeanInfo = psiClassToMappedBeanInfo.get(psiClass);
    if (isStereotypeJavaBean(mappedBeanInfo)) {
      //noinspection SSBasedInspection
      return Stream.concat(Arrays.stream(psiClass.getFields()), Arrays.stream(psiClass.getMethods()))
        .flatMap(it -> checkMember(it, methodChecker))
        .filter(Objects::nonNull)
        .toArray(ProblemDescriptor[]::new);
    }

    return ProblemDescriptor.EMPTY_ARRAY;
  }

  @NotNull
  private Stream<ProblemDescriptor> checkMember(PsiMember psiMember, MethodChecker methodChecker) {
    PsiAnnotation psiAnnotation =
      AnnotationUtil.findAnnotation(psiMember, true, "org.springframework.beans.factory.annotation.Autowired");
    if (psiAnnotation != null) {
      UAnnotation uAnnotation = UastContextKt.toUElement(psiAnnotation, UAnnotation.class);
      if (uAnnotation != null) {
        PsiElement sourcePsiElement = uAnnotation.getSourcePsi();
        // Only annotations whose source lies in the file being inspected are considered, because
        // descriptors can only point into the holder's own file.
        if (sourcePsiElement != null && sourcePsiElement.getContainingFile() == problemsHolder.getFile()) {
          PsiElement namePsiElement = UAnnotationKt.getNamePsiElement(uAnnotation);
          if (namePsiElement != null) {
            InspectionManagerUtil.createProblemDescriptor(problemsHolder.getManager(),
                                                          namePsiElement,
                                                          LocalInspectionsBundle
                                                            .getSpringMessage("class_doesnt_contain_matching_constructor_for_autowiring"),
                                                          problemsHolder.isOnTheFly());

          }
        }
      }
    } else {
      // The MethodChecker appends its findings to the fresh list, which is streamed back; the
      // final argument is passed as true on this path.
      UMethod uMethod = UastContextKt.toUElement(psiMember, UMethod.class);
      if (uMethod != null && uMethod.getSourcePsi() == null) {
        List<ProblemDescriptor> problemDescriptors = new ArrayList<>();
        PsiMethod psiMethod = UElementKt.getAsJavaPsiElement(uMethod, PsiMethod.class);
        if (psiMethod != null) {
          methodChecker.checkMethod(uMethod, psiMethod, problemDescriptors, true);
        }

        return problemDescriptors.stream();
      }
    }
    return Stream.of();
  }

  /**
   * Null-safe, so a class missing from the bean-info map simply counts as not a stereotype bean.
   */
  private static boolean isStereotypeJavaBean(SpringJavaClassInfo.MappedBeanInfo mappedBeanInfo) {
    return mappedBeanInfo != null && mappedBeanInfo.isStereotypeJavaBean();
  }

  /**
   * Applies only to non-interface classes with source PSI that AutowiredUtil accepts for
   * autowiring and that belong to a module. The module is needed to look up the
   * dependency-injection annotation names.
   */
  ProblemDescriptor[] checkConstructors(@NotNull UClass uClass) {
    List<ProblemDescriptor> problemDescriptors = new ArrayList<>();
    PsiClass psiClass = uClass.getJavaPsi();
    if (uClass.getSourcePsi() != null &&
        !psiClass.isInterface() &&
        AutowiredUtil.isAppropriateForAutowiring(psiClass)) {
      Module module = ModuleUtilCore.findModuleForPsiElement(psiClass);
      if (module != null) {
        SpringJavaClassInfo.MappedBeanInfo mappedBeanInfo = psiClassToMappedBeanInfo.get(psiClass);
        if (isStereotypeJavaBean(mappedBeanInfo)) {
          PsiMethod[] constructors = psiClass.getConstructors();
          // A class that declares no constructors counts as having a no-args constructor, since it
          // gets the implicit default one. For example, constructors (A) and () give true, while
          // (A) and (A, B) give false.
          boolean withNoArgsConstructor = constructors.length == 0 ||
                                          Arrays
                                            .stream(constructors)
                                            .anyMatch(it -> CommonUtil.getParametersCount(it) == 0);

          // A supplier is used because a Stream can be consumed only once, and a fresh stream of
          // annotation names is needed for each constructor.
          Supplier<Stream<String>> supplier = () -> AutowiredUtil.getDependencyInjectionAnnotations(module).stream();
          // Maps each constructor to one dependency-injection annotation found on it, and omits
          // constructors that have none. Each constructor is emitted at most once, so toMap never
          // sees a duplicate key.
          Map<PsiMethod, PsiAnnotation> constructorToDependencyInjectionAnnotation =
            Arrays
              .stream(constructors)
              .<Pair<PsiMethod, PsiAnnotation>>mapMulti((constructor, consumer) -> {
                supplier.get().
                  map(annotation -> AnnotationUtil.findAnnotation(constructor, true, annotation))
                  .filter(Objects::nonNull)
                  .findAny()
                  .ifPresent(it -> consumer.accept(Pair.create(constructor, it)));
              })
              .collect(Collectors.toMap(Pair::getFirst, Pair::getSecond));


          // Reports on the class anchor when a stereotype component has more than one constructor,
          // none of them takes no arguments, and none carries a dependency-injection annotation.
          // For example, a component with constructors (A) and (A, B) and no annotations is
          // flagged.
          if (SpringCommonUtils.isStereotypeComponentOrMeta(psiClass) && !withNoArgsConstructor && constructors.length > 1) {
            if (constructorToDependencyInjectionAnnotation.isEmpty()) {
              PsiElement sourcePsiElement = UElementKt.getSourcePsiElement(uClass.getUastAnchor());
              if (sourcePsiElement != null) {
                InspectionManagerUtil.addProblemDescriptor(problemDescriptors,
                                                           problemsHolder.getManager(),
                                                           sourcePsiElement,
                                                           LocalInspectionsBundle.getSpringMessage(
                                                             "only_one_constructor_can_hav_autowired_annotation"),
                                                           problemsHolder.isOnTheFly());
              }
            }
          }

          // Collects the annotated constructors whose annotation is something other than Spring's
          // @Autowired.
          Set<PsiMethod> notAutowiredConstructors = constructorToDependencyInjectionAnnotation.entrySet().stream()
            .filter(it -> !"org.springframework.beans.factory.annotation.Autowired".equals(it.getValue().getQualifiedName()))
            .map(Map.Entry::getKey)
            .collect(Collectors.toSet());
          // Reports each of those constructors at its own anchor, but only when there are two or
          // more of them. Two @Inject constructors give two problems, while one @Autowired and one
          // @Inject give none.
          if (notAutowiredConstructors.size() > 1) {
            notAutowiredConstructors.forEach(it -> {
              UMethod uMethod = UastContextKt.toUElement(it, UMethod.class);
              if (uMethod != null) {
                PsiElement sourcePsiElement = UElementKt.getSourcePsiElement(uMethod.getUastAnchor());
                if (sourcePsiElement != null) {
                  InspectionManagerUtil.addProblemDescriptor(problemDescriptors,
                                                             problemsHolder.getManager(),
                                                             sourcePsiElement,
                                                             LocalInspectionsBundle.getSpringMessage(
                                                               "autowired_members_must_be_defined_in_valid_spring_bean"),
                                                             problemsHolder.isOnTheFly());
                }
              }
            });
          }
        }
      }
    }
    return problemDescriptors.toArray(ProblemDescriptor[]::new);
  }
}
