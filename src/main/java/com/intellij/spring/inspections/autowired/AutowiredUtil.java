/*
 * Answers Spring dependency-injection questions over PSI: whether classes, fields and methods are
 * injection points, whether a dependency is required, which beans a qualifier annotation selects,
 * and which beans match a type. Type and module-wide qualifier searches go through
 * visitSpringModelsInMeAndModulesDependsOn, which hands the Spring models of a module and the
 * modules it depends on to a callback, and the results are merged into one set. Bean searches
 * started from a non-test file drop beans declared in test sources. getEffectivePsiType unwraps
 * iterable and map targets to the type used for matching and reports the unwrapped parts through
 * Ref out-parameters.
 */
package com.intellij.spring.inspections.autowired;

import com.intellij.codeInsight.AnnotationUtil;
import com.intellij.ide.projectView.impl.ProjectRootsUtil;
import com.intellij.jam.model.util.JamCommonUtil;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Ref;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiModifierList;
import com.intellij.psi.PsiModifierListOwner;
import com.intellij.psi.PsiParameter;
import com.intellij.psi.PsiType;
import com.intellij.psi.util.PsiTypesUtil;
import com.intellij.psi.util.PsiUtil;
import com.intellij.spring.CommonSpringModel;
import com.intellij.spring.SpringLibraryUtil;
import com.intellij.spring.SpringManager;
import com.intellij.spring.SpringModelVisitorUtils;
import com.intellij.spring.contexts.model.CombinedSpringModel;
import com.intellij.spring.contexts.model.SpringModel;
import com.intellij.spring.contexts.model.impl.CombinedSpringModelImpl;
import com.intellij.spring.java.SpringJavaClassInfo;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.SpringModelSearchParameters;
import com.intellij.spring.model.SpringProfile;
import com.intellij.spring.model.jam.qualifiers.SpringJamQualifier;
import com.intellij.spring.model.jam.utils.JamAnnotationTypeUtil;
import com.intellij.spring.model.utils.SpringCommonUtils;
import com.intellij.spring.model.utils.SpringModelSearchers;
import com.intellij.spring.model.utils.SpringModelUtils;
import com.intellij.spring.profiles.SpringProfilesService;
import com.intellij.spring.util.CommonUtil;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AutowiredUtil {
  /**
   * Fully qualified names of the injection annotations; isRequired takes the first one found in
   * this set's iteration order, which Set.of leaves unspecified, so with several present the
   * choice is not fixed.
   */
  public static final Set<String> DEPENDENCY_INJECTION_ANNOTATIONS = Set.of(
    "org.springframework.beans.factory.annotation.Autowired",
    "javax.inject.Inject",
    "jakarta.inject.Inject",
    "javax.annotation.Resource",
    "jakarta.annotation.Resource"
  );

  /**
   * Returns null for a null class or one without a qualified name, such as an anonymous class, and
   * for the UNKNOWN sentinel model. For a combined model the filtered copy only decides whether
   * any underlying model knows a bean of this class or its inheritors; when one does, the original
   * combined model is returned, not the filtered copy.
   */
  @Nullable
  public static CommonSpringModel getCommonSpringModel(@Nullable PsiClass psiClass) {
    if (psiClass == null || psiClass.getQualifiedName() == null) return null;

    SpringModelUtils springModelUtils = SpringModelUtils.getInstance();
    CommonSpringModel commonSpringModel = springModelUtils.getPsiClassSpringModel(psiClass);
    if (commonSpringModel instanceof CombinedSpringModel combinedModel) {
      combinedModel = retainContainingClass(combinedModel, psiClass);
      return combinedModel.getUnderlyingModels().isEmpty() ? null : commonSpringModel;
    }
    return commonSpringModel.equals(SpringModel.UNKNOWN) ? null : commonSpringModel;
  }

  /**
   * Builds a new combined model for the same module that keeps only the underlying models holding
   * a bean of psiClass or a subclass.
   */
  private static @NotNull CombinedSpringModel retainContainingClass(@NotNull CombinedSpringModel combinedModel, @NotNull PsiClass psiClass) {
    Set<CommonSpringModel> underlyingModels = combinedModel.getUnderlyingModels()
      .stream()
      .filter(commonSpringModel -> {
        SpringModelSearchParameters.BeanClass parameters = SpringModelSearchParameters.byClass(psiClass).withInheritors();
        return SpringModelSearchers.doesBeanExist(commonSpringModel, parameters);
      })
      .collect(Collectors.toSet());

    return new CombinedSpringModelImpl(underlyingModels, combinedModel.getModule());
  }

  /**
   * Null for a null class or one without a qualified name; otherwise whatever the class's Spring
   * info resolves to, which may itself be null.
   */
  @Nullable
  public static SpringJavaClassInfo.MappedBeanInfo getMappedBeanInfo(@Nullable PsiClass psiClass) {
    if (psiClass == null || psiClass.getQualifiedName() == null) return null;

    SpringJavaClassInfo springJavaClassInfo = SpringJavaClassInfo.getSpringJavaClassInfo(psiClass);
    return springJavaClassInfo.resolve();
  }

  public static boolean isAppropriateForAutowiring(@NotNull PsiField psiField) {
    return isAppropriateForAutowiring(psiField.getContainingClass()) &&
           isAutowiredAnnotated(psiField);
  }

  /**
   * Requires the Spring library in the class's module and that the class is a possible Spring
   * bean.
   */
  public static boolean isAppropriateForAutowiring(@Nullable PsiClass psiClass) {
    return psiClass != null &&
           SpringLibraryUtil.hasSpringLibrary(ModuleUtilCore.findModuleForPsiElement(psiClass)) &&
           SpringCommonUtils.isSpringBeanCandidateClass(psiClass);
  }

  /**
   * Combines the class check with isInjectionPoint; null yields false.
   */
  public static boolean isRealInjectionPoint(@Nullable PsiMethod psiMethod) {
    return psiMethod != null &&
           isAppropriateForAutowiring(psiMethod.getContainingClass()) &&
           isInjectionPoint(psiMethod);
  }

  static boolean isNullableAnnotated(@NotNull PsiParameter psiParameter) {
    return CommonUtil.isAnnotated(psiParameter, "org.springframework.lang.Nullable", 0);
  }

  public static boolean isValueAnnotated(@Nullable PsiModifierListOwner psiModifierListOwner) {
    return CommonUtil.isAnnotated(psiModifierListOwner, "org.springframework.beans.factory.annotation.Value", 1);
  }

  public static boolean isAutowiredAnnotated(@NotNull PsiModifierListOwner psiModifierListOwner) {
    return CommonUtil.isAnnotated(psiModifierListOwner, "org.springframework.beans.factory.annotation.Autowired", 0);
  }

  public static boolean isRequired(@NotNull PsiModifierListOwner psiModifierListOwner) {
    PsiModifierList psiModifierList = psiModifierListOwner.getModifierList();

    if (psiModifierList == null) {
      return true;
    }

    if (CommonUtil.getAnnotation(psiModifierListOwner, "org.springframework.beans.factory.annotation.Required") != null) {
      return true;
    }

    Optional<PsiAnnotation> optionalPsiAnnotation = DEPENDENCY_INJECTION_ANNOTATIONS.stream()
                                                                                    .map(psiModifierList::findAnnotation)
                                                                                    .filter(Objects::nonNull)
                                                                                    .findFirst();

    if (optionalPsiAnnotation.isPresent()) {
      PsiAnnotation psiAnnotation = optionalPsiAnnotation.get();

      Boolean requiredAttributeValue = JamCommonUtil.getObjectValue(psiAnnotation.findAttributeValue("required"), Boolean.class);

      return requiredAttributeValue == null ? true : requiredAttributeValue;
    }

    return true;
  }

  public static boolean isInjectionPoint(@NotNull PsiMethod psiMethod) {
    return psiMethod.getParameterList().getParametersCount() != 0 ?
           isAutowiredAnnotated(psiMethod) || psiMethod.isConstructor() || AnnotationUtil.isAnnotated(psiMethod, "org.springframework.context.annotation.Bean", 1) :
           AnnotationUtil.isAnnotated(psiMethod, "org.springframework.context.annotation.Bean", 1);
  }

  /**
   * Tries each qualifier annotation type the module knows, including types built on other
   * qualifiers, and returns the first one present on the owner; a null module gives null.
   */
  @Nullable
  public static PsiAnnotation getQualifiedAnnotation(@NotNull PsiModifierListOwner psiModifierListOwner, @Nullable Module module) {
    return module != null ? JamAnnotationTypeUtil.getInstance(module)
                                                 .getQualifierAnnotationTypesWithChildren()
                                                 .stream()
                                                 .map(it -> AnnotationUtil.findAnnotation(psiModifierListOwner, true, it.getQualifiedName()))
                                                 .filter(Objects::nonNull)
                                                 .findFirst()
                                                 .orElse(null)
                          : null;
  }

  /**
   * Same lookup, using the module that contains the owner.
   */
  @Nullable
  public static PsiAnnotation getQualifiedAnnotation(@NotNull PsiModifierListOwner psiModifierListOwner) {
    return getQualifiedAnnotation(psiModifierListOwner, ModuleUtilCore.findModuleForPsiElement(psiModifierListOwner));
  }

  /**
   * The module argument does not affect the result; the fixed set is always returned.
   */
  public static Collection<String> getDependencyInjectionAnnotations(@Nullable Module module) {
    return DEPENDENCY_INJECTION_ANNOTATIONS;
  }

  /**
   * Reads only an explicitly declared "value" attribute as a String; defaults are not consulted,
   * so a bare qualifier gives null.
   */
  @Nullable
  public static String getQualifierValue(@NotNull PsiAnnotation psiAnnotation) {
    return JamCommonUtil.getObjectValue(psiAnnotation.findDeclaredAttributeValue("value"), String.class);
  }

  /**
   * With no model an empty mutable set is returned, since getQualifiedAndNamedBeans may add to it.
   * requireNonNull cannot fail because the annotation is non-null, so getSpringJamQualifier always
   * builds a qualifier, here with no owner element.
   */
  public static @NotNull Set<SpringBeanPointer<?>> getQualifiedBeans(@NotNull PsiAnnotation psiAnnotation,
                                                                     @Nullable CommonSpringModel commonSpringModel) {
    if (commonSpringModel == null) {
      return new LinkedHashSet<>();
    }

    return SpringModelVisitorUtils.findQualifiedBeans(commonSpringModel,
                                                      Objects.requireNonNull(getSpringJamQualifier(null, psiAnnotation)));
  }

  public static @NotNull Set<SpringBeanPointer<?>> getQualifiedAndNamedBeans(@NotNull PsiAnnotation psiAnnotation,
                                                                             @NotNull CommonSpringModel commonSpringModel) {
    Set<SpringBeanPointer<?>> ret = getQualifiedBeans(psiAnnotation, commonSpringModel);
    String qualifierValue = getQualifierValue(psiAnnotation);
    if (qualifierValue != null) {
      SpringBeanPointer<?> bean = SpringModelSearchers.findBean(commonSpringModel, qualifierValue);
      if (bean != null) {
        ret.add(bean.getBasePointer());
      }
    }

    return ret;
  }

  /**
   * Collects qualified and named beans from every Spring model of the module and its dependencies;
   * the callback always returns true, so no model is skipped.
   */
  public static @NotNull Set<SpringBeanPointer<?>> getQualifiedAndNamedBeans(@NotNull PsiAnnotation psiAnnotation,
                                                                             @NotNull Module module) {
    Set<SpringBeanPointer<?>> ret = new LinkedHashSet<>();
    visitSpringModelsInMeAndModulesDependsOn(module, springModel -> {
      final Set<SpringBeanPointer<?>> bp = getQualifiedAndNamedBeans(psiAnnotation, springModel);
      if (!bp.isEmpty()) {
        ret.addAll(bp);
      }
      return true;
    });
    return ret;
  }

  /**
   * Returns null only when no annotation is given.
   */
  @Nullable
  public static SpringJamQualifier getSpringJamQualifier(@Nullable PsiModifierListOwner psiModifierListOwner,
                                                         @Nullable PsiAnnotation psiAnnotation) {
    return psiAnnotation == null ? null : new SpringJamQualifier(psiAnnotation, psiModifierListOwner);
  }

  /**
   * A type whose class has no qualified name yields an immutable empty set. The result comes only
   * from searching every Spring model of module and its dependencies, so a null module yields an
   * empty set; the model and name arguments do not change it.
   */
  public static @NotNull Set<SpringBeanPointer<?>> getBeans(@NotNull CommonSpringModel commonSpringModel,
                                                            PsiType psiType,
                                                            @Nullable String identifierName,
                                                            PsiFile psiFile,
                                                            @Nullable Module module) {
    PsiClass psiClass = PsiTypesUtil.getPsiClass(psiType);
    if (psiClass != null && psiClass.getQualifiedName() == null) {
      return Set.of();
    }

    Set<SpringBeanPointer<?>> ret = new LinkedHashSet<>();
    if (module != null) {
      visitSpringModelsInMeAndModulesDependsOn(module, springModel -> {
        final Set<SpringBeanPointer<?>> bp = doGetBeans(springModel, psiType, null, psiFile);
        if (!bp.isEmpty()) {
          ret.addAll(bp);
        }
        return true;
      });
    }
    return ret;
  }

  /**
   * Null when the model has no module.
   */
  private static @Nullable Project getProject(@NotNull CommonSpringModel commonSpringModel) {
    Module module = commonSpringModel.getModule();
    return module != null ? module.getProject() : null;
  }

  /**
   * Walks each dependent module and each of its Spring models, looking models up through the
   * SpringManager of the starting module's project; returning false from the callback stops the
   * whole walk, not just the current module. Module order follows the HashSet, so it is not fixed.
   */
  private static void visitSpringModelsInMeAndModulesDependsOn(@NotNull Module module, Function<SpringModel, Boolean> consumer) {
    Collection<Module> modulesDependsOn = collectMeAndModulesDependsOn(module);
    for (Module dependModule : modulesDependsOn) {
      final List<SpringModel> springModels = SpringManager.getInstance(module.getProject()).getAllModels(dependModule).stream().toList();
      for (SpringModel springModel : springModels) {
        if (!consumer.apply(springModel)) {
          return;
        }
      }
    }
  }

  /**
   * First searches by effective bean types including inheritors; only when that finds nothing does
   * it retry by declared type with inheritors. The identifier name is not used in either search.
   */
  public static @NotNull Set<SpringBeanPointer<?>> doGetBeans(@NotNull CommonSpringModel commonSpringModel,
                                                              PsiType psiType,
                                                              @Nullable String identifierName,
                                                              PsiFile psiFile) {
    SpringModelSearchParameters.BeanClass parameters = SpringModelSearchParameters.byType(psiType).withInheritors().effectiveBeanTypes();

    Set<SpringBeanPointer<?>> springBeans = doGetBeans(commonSpringModel, parameters, psiFile);
    if (springBeans.isEmpty()) {
      parameters = SpringModelSearchParameters.byType(psiType).withInheritors();

      springBeans = doGetBeans(commonSpringModel, parameters, psiFile);
    }

    return springBeans;
  }

  /**
   * Collects matching beans into an unordered set. When the requesting file is not in test
   * sources, beans whose containing file is in test sources are removed, so production code never
   * resolves to test beans while test code sees both.
   */
  @SuppressWarnings("unchecked")
  public static @NotNull Set<SpringBeanPointer<?>> doGetBeans(@NotNull CommonSpringModel commonSpringModel,
                                                              SpringModelSearchParameters.BeanClass parameters,
                                                              PsiFile psiFile) {
    Set<SpringBeanPointer<?>> ret =
      SpringModelSearchers.findBeans(commonSpringModel, parameters).stream().collect(Collectors.toSet());

    if (!ProjectRootsUtil.isInTestSource(psiFile)) ret = excludeTestCode(ret, SpringBeanPointer::getContainingFile).collect(Collectors.toSet());

    return ret;
  }
  /**
   * Lazy filter; elements whose file getter returns null are kept.
   */
  public static <T> Stream<T> excludeTestCode(Collection<T> collection, Function<T, PsiFile> psiFileGetter) {
    return collection.stream().filter(t -> {
      PsiFile psiFile = psiFileGetter.apply(t);
      return psiFile == null || !ProjectRootsUtil.isInTestSource(psiFile);
    });
  }

  public static Collection<PsiParameter> getInjectionPointParameters(PsiMethod psiMethod) {
    if (isRealInjectionPoint(psiMethod)) {
      return Arrays.stream(psiMethod.getParameterList().getParameters()).filter(p -> !isValueAnnotated(p)).collect(Collectors.toList());
    }
    return Collections.emptyList();
  }

  /**
   * Uses the profiles configured for the model's module; with no module, hence no project, or an
   * empty configuration it falls back to the default profile names.
   */
  @NotNull
  public static Set<String> getActiveProfiles(@NotNull CommonSpringModel commonSpringModel) {
    Project project = getProject(commonSpringModel);
    if (project != null) {
      Set<String> activeProfiles = SpringProfilesService.getInstance(project).getActiveProfiles(commonSpringModel.getModule());
      if (!activeProfiles.isEmpty()) {
        return activeProfiles;
      }
    }

    return SpringProfile.DEFAULT_PROFILE_NAMES;
  }

  /**
   * Example: List<Foo> gives Foo, with the iterable ref set to Foo and the map ref to null.
   * Map<String, Bar> is not iterable, so the map value Bar is used and the iterable ref gets null.
   * Collection<Object> has Object elements, so the map check runs, finds no value type and the
   * declared type itself is returned, while the iterable ref still receives Object. Both refs are
   * always set, possibly to null.
   */
  public static @NotNull PsiType getEffectivePsiType(@NotNull PsiType psiType,
                                                     @NotNull Ref<PsiType> iterablePsiTypeRef,
                                                     @NotNull Ref<PsiType> mapValuePsiTypeRef) {
    PsiType effectivePsiType;

    // Let's check psiType is iterable type
    PsiType elementPsiType = PsiUtil.extractIterableTypeParameter(psiType, true);
    PsiType mapValuePsiType = null;
    // An element type of Object carries no information for matching, so it is treated as not
    // iterable.
    if (elementPsiType == null || isJavaLangObject(elementPsiType)) {
      // It isn't. Let's check that psiType is Map type
      mapValuePsiType = PsiUtil.substituteTypeParameter(psiType, Map.class.getCanonicalName(), 1, false);
      if (mapValuePsiType == null || isJavaLangObject(mapValuePsiType)) {
        // It isn't
        effectivePsiType = psiType;
      }
      else {
        // Have to use type of Map values
        effectivePsiType = mapValuePsiType;
      }
    }
    else {
      // Have to use type of elements of iterable psiType
      effectivePsiType = elementPsiType;
    }

    iterablePsiTypeRef.set(elementPsiType);
    mapValuePsiTypeRef.set(mapValuePsiType);

    return effectivePsiType;
  }

  /**
   * False when the type does not resolve to a class.
   */
  private static boolean isJavaLangObject(@NotNull PsiType psiType) {
    PsiClass psiClass = PsiTypesUtil.getPsiClass(psiType);
    return psiClass != null && Object.class.getCanonicalName().equals(psiClass.getQualifiedName());
  }

  /**
   * Fills a new HashSet on each call, so callers may change it freely and its order is
   * unspecified.
   */
  public static Set<Module> collectMeAndModulesDependsOn(Module module) {
    final Set<Module> reachable = new HashSet<>();
    ModuleUtilCore.collectModulesDependsOn(module, reachable);
    return reachable;
  }
}
