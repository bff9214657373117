package com.intellij.spring.model.utils;

import com.intellij.codeInsight.AnnotationUtil;
import com.intellij.codeInsight.MetaAnnotationUtil;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiModifier;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.search.searches.AnnotatedElementsSearch;
import com.intellij.spring.SpringLibraryUtil;
import com.intellij.spring.model.jam.stereotype.SpringPropertySource;
import com.intellij.spring.model.jam.utils.SpringJamUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SpringCommonUtils {
  public static final String COMPONENT = "org.springframework.stereotype.Component";
  public static final String CONFIGURATION = "org.springframework.context.annotation.Configuration";
  static final List<String> PROPERTY_SOURCE_ANNOTATIONS =
    List.of("org.springframework.context.annotation.PropertySource", "org.springframework.context.annotation.PropertySources");

  private SpringCommonUtils() {
  }

  /**
   * A class the container can make a bean of: a named top-level or nested class or interface that
   * is neither an annotation type nor private.
   */
  public static boolean isSpringBeanCandidateClass(@Nullable PsiClass psiClass) {
    return psiClass != null && psiClass.isValid() &&
           psiClass.getQualifiedName() != null &&
           !psiClass.isAnnotationType() &&
           !psiClass.hasModifierProperty(PsiModifier.PRIVATE);
  }

  public static boolean isSpringBeanCandidateClassInSpringProject(@Nullable PsiClass psiClass) {
    return isSpringBeanCandidateClass(psiClass) && isSpringConfigured(psiClass.getProject());
  }

  public static boolean isConfigurationOrMeta(@Nullable PsiClass psiClass) {
    return isAnnotatedOrMeta(psiClass, CONFIGURATION);
  }

  /**
   * Whether the class is a component: annotated with @Component or with an annotation that is
   * (such as @Service or @Configuration).
   */
  public static boolean isStereotypeComponentOrMeta(@Nullable PsiClass psiClass) {
    return isAnnotatedOrMeta(psiClass, COMPONENT);
  }

  private static boolean isAnnotatedOrMeta(@Nullable PsiClass psiClass, @NotNull String annotation) {
    return psiClass != null && !psiClass.isAnnotationType() &&
           (AnnotationUtil.isAnnotated(psiClass, annotation, 0) || MetaAnnotationUtil.isMetaAnnotated(psiClass, List.of(annotation)));
  }

  /**
   * A module is Spring-configured when the Spring library is on its class path.
   */
  public static boolean isSpringConfigured(@Nullable Module module) {
    return SpringLibraryUtil.hasSpringLibrary(module);
  }

  public static boolean isSpringConfigured(@NotNull Project project) {
    return SpringLibraryUtil.hasSpringLibrary(project);
  }

  @Nullable
  public static PsiClass findLibraryClass(@Nullable Module module, @NotNull String className) {
    if (module == null) return null;
    return JavaPsiFacade.getInstance(module.getProject())
      .findClass(className, GlobalSearchScope.moduleWithDependenciesAndLibrariesScope(module, false));
  }

  /**
   * The property sources that the module's classes declare.
   */
  @NotNull
  public static List<SpringPropertySource> getPropertySources(@Nullable Module module) {
    List<SpringPropertySource> result = new ArrayList<>();
    if (module == null) return result;
    GlobalSearchScope scope = GlobalSearchScope.moduleWithDependenciesAndLibrariesScope(module, false);
    Set<PsiClass> classes = new LinkedHashSet<>();
    for (String annotation : PROPERTY_SOURCE_ANNOTATIONS) {
      PsiClass annotationClass = JavaPsiFacade.getInstance(module.getProject()).findClass(annotation, scope);
      if (annotationClass != null) classes.addAll(AnnotatedElementsSearch.searchPsiClasses(annotationClass, scope).findAll());
    }
    for (PsiClass psiClass : classes) {
      result.addAll(SpringJamUtils.getInstance().getPropertySources(psiClass));
    }
    return result;
  }
}
