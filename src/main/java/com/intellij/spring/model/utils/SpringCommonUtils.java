package com.intellij.spring.model.utils;

import com.intellij.codeInsight.AnnotationUtil;
import com.intellij.codeInsight.MetaAnnotationUtil;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiManager;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiModifier;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.search.FilenameIndex;
import com.intellij.psi.search.searches.AnnotatedElementsSearch;
import com.intellij.spring.SpringLibraryUtil;
import com.intellij.jam.JamService;
import com.intellij.spring.CommonSpringModel;
import com.intellij.spring.model.CommonSpringBean;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.SpringModelSearchParameters;
import com.intellij.spring.model.jam.JamPsiMemberSpringBean;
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

  /** Whether the class is annotated with @Configuration itself (not through another annotation). */
  public static boolean isConfiguration(@Nullable PsiClass psiClass) {
    return psiClass != null && !psiClass.isAnnotationType() && AnnotationUtil.isAnnotated(psiClass, CONFIGURATION, 0);
  }

  public static boolean isConfigurationOrMeta(@Nullable PsiClass psiClass) {
    return isAnnotatedOrMeta(psiClass, CONFIGURATION);
  }

  /**
   * Whether the class is a bean class of the application (a component, through @Component or an annotation that carries
   * it) with a method that the condition accepts, such as a method mapped to requests or to events; with
   * includeInheritedMethods, the methods it inherits count too.
   */
  public static boolean isMappedBeanClass(@Nullable PsiClass psiClass, boolean includeInheritedMethods,
                                          @NotNull com.intellij.openapi.util.Condition<? super com.intellij.psi.PsiMethod> methodCondition) {
    if (!isSpringBeanCandidateClass(psiClass) || !isStereotypeComponentOrMeta(psiClass)) return false;
    for (com.intellij.psi.PsiMethod method : includeInheritedMethods ? psiClass.getAllMethods() : psiClass.getMethods()) {
      if (methodCondition.value(method)) return true;
    }
    return false;
  }

  /**
   * Whether the class is a component: annotated with @Component or with an annotation that is
   * (such as @Service or @Configuration).
   */
  public static boolean isStereotypeComponentOrMeta(@Nullable PsiClass psiClass) {
    return isAnnotatedOrMeta(psiClass, COMPONENT);
  }

  /**
   * Whether the class is declared a Spring component by an annotation: @Component or one annotated
   * with it, such as @Service or @Configuration.
   */
  public static boolean isAnnotatedComponent(@Nullable PsiClass psiClass) {
    return isStereotypeComponentOrMeta(psiClass);
  }

  /**
   * The beans of the class: those of its Spring model whose class it is, else the bean the class
   * itself declares (a component). Empty when the class is no bean.
   */
  public static @NotNull List<CommonSpringBean> getSpringBeans(@NotNull PsiClass psiClass) {
    Set<CommonSpringBean> beans = new LinkedHashSet<>();
    CommonSpringModel model = SpringModelUtils.getInstance().getPsiClassSpringModel(psiClass);
    for (SpringBeanPointer<?> pointer : SpringModelSearchers.findBeans(model, SpringModelSearchParameters.byClass(psiClass))) {
      beans.add(pointer.getSpringBean());
    }
    if (beans.isEmpty()) {
      JamPsiMemberSpringBean<?> ownBean = JamService.getJamService(psiClass.getProject())
        .getJamElement(JamPsiMemberSpringBean.PSI_MEMBER_SPRING_BEAN_JAM_KEY, psiClass);
      if (ownBean != null) beans.add(ownBean);
    }
    return new ArrayList<>(beans);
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

  /** Whether the module has a Spring facet. */
  public static boolean hasSpringFacet(@Nullable Module module) {
    return module != null && com.intellij.spring.facet.SpringFacet.getInstance(module) != null;
  }

  /**
   * The files of the name in META-INF folders that the module sees (its sources, its dependencies and libraries, with
   * test sources when asked), as PSI files of the class.
   */
  @NotNull
  public static <T extends PsiFile> List<T> findConfigFilesInMetaInf(@Nullable Module module, boolean withTests, @NotNull String filename,
                                                                    @NotNull Class<T> psiFileClass) {
    if (module == null) return new ArrayList<>();
    GlobalSearchScope scope = GlobalSearchScope.moduleWithDependenciesAndLibrariesScope(module, withTests);
    PsiManager psiManager = PsiManager.getInstance(module.getProject());
    List<T> result = new ArrayList<>();
    for (VirtualFile file : FilenameIndex.getVirtualFilesByName(filename, scope)) {
      VirtualFile parent = file.getParent();
      if (parent == null || !"META-INF".equals(parent.getName())) continue;
      PsiFile psiFile = psiManager.findFile(file);
      if (psiFileClass.isInstance(psiFile)) result.add(psiFileClass.cast(psiFile));
    }
    return result;
  }
}
