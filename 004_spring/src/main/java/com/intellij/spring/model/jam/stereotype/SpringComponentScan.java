package com.intellij.spring.model.jam.stereotype;

import com.intellij.codeInsight.AnnotationUtil;
import com.intellij.jam.JamConverter;
import com.intellij.jam.JamElement;
import com.intellij.jam.JamService;
import com.intellij.jam.JamStringAttributeElement;
import com.intellij.jam.model.util.JamCommonUtil;
import com.intellij.jam.reflect.JamAttributeMeta;
import com.intellij.jam.reflect.JamStringAttributeMeta;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiAnnotationMemberValue;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElementRef;
import com.intellij.psi.PsiPackage;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.psi.util.PsiUtil;
import com.intellij.semantic.SemKey;
import com.intellij.spring.model.jam.utils.filters.SpringContextFilter;
import com.intellij.spring.model.xml.context.SpringBeansPackagesScan;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A component-scan annotation: the packages it names (or the annotated class's package), its
 * filters.
 */
public abstract class SpringComponentScan implements JamElement, SpringBeansPackagesScan {
  public static final String COMPONENT_SCAN = "org.springframework.context.annotation.ComponentScan";
  public static final SemKey<SpringComponentScan> COMPONENT_SCAN_JAM_KEY = JamService.JAM_ELEMENT_KEY.subKey("SpringComponentScan");

  /**
   * Resolves a package name; null when no such package exists.
   */
  public static final JamConverter<PsiPackage> PACKAGE_CONVERTER = new JamConverter<>() {
    @Override
    @Nullable
    public PsiPackage fromString(@Nullable String s, @NotNull JamStringAttributeElement<PsiPackage> context) {
      if (s == null || s.isBlank()) return null;
      return JavaPsiFacade.getInstance(context.getPsiManager().getProject()).findPackage(s.trim());
    }
  };

  /**
   * The annotation; null when it is gone.
   */
  @Nullable
  public abstract PsiAnnotation getAnnotation();

  /**
   * The class the annotation is on.
   */
  @Nullable
  public PsiClass getPsiElement() {
    PsiAnnotation annotation = getAnnotation();
    return annotation == null ? null : PsiTreeUtil.getParentOfType(annotation, PsiClass.class);
  }

  /**
   * The names of the annotation's attributes that list packages.
   */
  @NotNull
  protected List<String> getPackageAttributeNames() {
    return List.of("value", "basePackages");
  }

  @NotNull
  public List<JamStringAttributeMeta.Collection<PsiPackage>> getPackageJamAttributes() {
    List<JamStringAttributeMeta.Collection<PsiPackage>> metas = new ArrayList<>();
    for (String name : getPackageAttributeNames()) {
      metas.add(JamAttributeMeta.collectionString(name, PACKAGE_CONVERTER));
    }
    return metas;
  }

  /**
   * The named packages and the packages of the named classes; the annotated class's own package
   * when the annotation names none.
   */
  @Override
  @NotNull
  public Set<PsiPackage> getPsiPackages() {
    Set<PsiPackage> packages = new LinkedHashSet<>();
    PsiAnnotation annotation = getAnnotation();
    if (annotation == null) return packages;
    PsiElementRef<PsiAnnotation> ref = PsiElementRef.real(annotation);
    boolean named = false;
    for (JamStringAttributeMeta.Collection<PsiPackage> meta : getPackageJamAttributes()) {
      for (JamStringAttributeElement<PsiPackage> element : meta.getJam(ref)) {
        named = true;
        if (element.getValue() != null) packages.add(element.getValue());
      }
    }
    JavaPsiFacade facade = JavaPsiFacade.getInstance(annotation.getProject());
    for (PsiAnnotationMemberValue value : AnnotationUtil.arrayAttributeValues(annotation.findDeclaredAttributeValue("basePackageClasses"))) {
      named = true;
      PsiClass psiClass = JamCommonUtil.getObjectValue(value, PsiClass.class);
      PsiPackage psiPackage = psiClass == null ? null : facade.findPackage(PsiUtil.getPackageName(psiClass));
      if (psiPackage != null) packages.add(psiPackage);
    }
    PsiClass annotated = getPsiElement();
    if (!named && annotated != null) {
      String packageName = PsiUtil.getPackageName(annotated);
      PsiPackage psiPackage = packageName == null ? null : facade.findPackage(packageName);
      if (psiPackage != null) packages.add(psiPackage);
    }
    return packages;
  }

  @Override
  public boolean useDefaultFilters() {
    PsiAnnotation annotation = getAnnotation();
    Boolean value = annotation == null ? null : JamCommonUtil.getObjectValue(annotation.findDeclaredAttributeValue("useDefaultFilters"), Boolean.class);
    return value == null || value;
  }

  @Override
  @NotNull
  public Set<SpringContextFilter.Exclude> getExcludeContextFilters() {
    Set<SpringContextFilter.Exclude> filters = new LinkedHashSet<>();
    for (PsiAnnotation filter : getFilters("excludeFilters")) {
      filters.add(new SpringContextFilter.Exclude(getFilterType(filter), getFilterClasses(filter)));
    }
    return filters;
  }

  @Override
  @NotNull
  public Set<SpringContextFilter.Include> getIncludeContextFilters() {
    Set<SpringContextFilter.Include> filters = new LinkedHashSet<>();
    for (PsiAnnotation filter : getFilters("includeFilters")) {
      filters.add(new SpringContextFilter.Include(getFilterType(filter), getFilterClasses(filter)));
    }
    return filters;
  }

  @NotNull
  private List<PsiAnnotation> getFilters(@NotNull String attribute) {
    List<PsiAnnotation> filters = new ArrayList<>();
    PsiAnnotation annotation = getAnnotation();
    if (annotation == null) return filters;
    for (PsiAnnotationMemberValue value : AnnotationUtil.arrayAttributeValues(annotation.findDeclaredAttributeValue(attribute))) {
      if (value instanceof PsiAnnotation filter) filters.add(filter);
    }
    return filters;
  }

  /**
   * The filter type's constant name, ANNOTATION when the filter names none.
   */
  @NotNull
  private static String getFilterType(@NotNull PsiAnnotation filter) {
    PsiAnnotationMemberValue type = filter.findDeclaredAttributeValue("type");
    if (type == null) return SpringContextFilter.ANNOTATION;
    String text = type.getText();
    return text.substring(text.lastIndexOf('.') + 1);
  }

  @NotNull
  private static Set<PsiClass> getFilterClasses(@NotNull PsiAnnotation filter) {
    Set<PsiClass> classes = new LinkedHashSet<>();
    for (String attribute : List.of("value", "classes")) {
      for (PsiAnnotationMemberValue value : AnnotationUtil.arrayAttributeValues(filter.findDeclaredAttributeValue(attribute))) {
        PsiClass psiClass = JamCommonUtil.getObjectValue(value, PsiClass.class);
        if (psiClass != null) classes.add(psiClass);
      }
    }
    return classes;
  }

  @Override
  public boolean isValid() {
    PsiAnnotation annotation = getAnnotation();
    return annotation != null && annotation.isValid();
  }
}
