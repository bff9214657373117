/*
 * Base for component-scan declarations, all derived from one scan annotation on each call. The
 * annotation is either held directly, found on a class through the subclass's annotation meta, or
 * supplied by a subclass that overrides getAnnotation. getPsiPackages combines the package
 * attributes resolved through PACKAGE_CONVERTER, the basePackageClasses entries and, as a
 * fallback, the annotated class's package. useDefaultFilters and the include and exclude filters
 * read the annotation's nested filter annotations. PACKAGE_ATTRIBUTES caches one attribute meta
 * per attribute name, shared by instance lookups, createAnnotationMeta and the public metas at the
 * end. The location and validity members answer null or false once the annotation can no longer be
 * found.
 */
package com.intellij.spring.model.jam.stereotype;

import com.intellij.codeInsight.AnnotationUtil;
import com.intellij.jam.JamConverter;
import com.intellij.jam.JamElement;
import com.intellij.jam.JamService;
import com.intellij.jam.JamStringAttributeElement;
import com.intellij.jam.model.util.JamCommonUtil;
import com.intellij.jam.reflect.JamAnnotationMeta;
import com.intellij.jam.reflect.JamAttributeMeta;
import com.intellij.jam.reflect.JamStringAttributeMeta;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.psi.ElementManipulators;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiAnnotationMemberValue;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementRef;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiLanguageInjectionHost;
import com.intellij.psi.PsiManager;
import com.intellij.psi.PsiPackage;
import com.intellij.psi.PsiReference;
import com.intellij.psi.impl.source.resolve.reference.impl.providers.PackageReferenceSet;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.psi.util.PsiUtil;
import com.intellij.psi.xml.XmlTag;
import com.intellij.semantic.SemKey;
import com.intellij.spring.model.jam.utils.filters.SpringContextFilter;
import com.intellij.spring.model.xml.context.SpringBeansPackagesScan;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A component-scan annotation: the packages it names (or the annotated class's package), its
 * filters.
 */
public abstract class SpringComponentScan implements JamElement, SpringBeansPackagesScan, SpringJamComponentScanArchetype {
  public static final String COMPONENT_SCAN = "org.springframework.context.annotation.ComponentScan";
  public static final SemKey<SpringComponentScan> COMPONENT_SCAN_JAM_KEY = JamService.JAM_ELEMENT_KEY.subKey("SpringComponentScan");

  /**
   * Resolves a package name; null when no such package exists. Each dotted part of the name refers to
   * its package.
   */
  public static final JamConverter<PsiPackage> PACKAGE_CONVERTER = new JamConverter<>() {
    @Override
    @Nullable
    public PsiPackage fromString(@Nullable String s, @NotNull JamStringAttributeElement<PsiPackage> context) {
      // Blank names give null without a lookup; other names are trimmed first, so " a.b " resolves
      // like "a.b".
      if (s == null || s.isBlank()) return null;
      return JavaPsiFacade.getInstance(context.getPsiManager().getProject()).findPackage(s.trim());
    }

    @Override
    public PsiReference[] createReferences(JamStringAttributeElement<PsiPackage> context, PsiLanguageInjectionHost injectionHost) {
      String value = context.getStringValue();
      if (value == null || injectionHost == null) return PsiReference.EMPTY_ARRAY;
      // The references sit on the injection host, starting at the offset where the value's text
      // begins inside it (for a string literal, just after the opening quote). Without a host or a
      // value there is nothing to attach them to.
      return new PackageReferenceSet(value, injectionHost, ElementManipulators.getOffsetInElement(injectionHost))
        .getReferences().toArray(PsiReference.EMPTY_ARRAY);
    }
  };

  /**
   * The annotation; null when it is gone.
   */
  @Nullable
  public PsiAnnotation getAnnotation() {
    // A directly held annotation wins. Otherwise the class is re-read through its ref and searched
    // with the subclass's meta, so a scan built by the no-argument constructor gets null here
    // unless the subclass overrides this method.
    if (myScanAnnotation != null) return myScanAnnotation;
    PsiClass psiClass = myScanClassRef == null ? null : myScanClassRef.getPsiElement();
    JamAnnotationMeta meta = getAnnotationMeta();
    return psiClass == null || meta == null ? null : meta.getAnnotation(psiClass);
  }

  /**
   * The constructor used sets at most one of these two; the no-argument constructor leaves both
   * null.
   */
  @Nullable private final PsiElementRef<PsiClass> myScanClassRef;
  @Nullable private final PsiAnnotation myScanAnnotation;

  /**
   * A scan whose annotation a subclass finds itself (it overrides getAnnotation).
   */
  protected SpringComponentScan() {
    myScanClassRef = null;
    myScanAnnotation = null;
  }

  /**
   * The scan declared on the class by the annotation that getAnnotationMeta names.
   */
  protected SpringComponentScan(@NotNull PsiClass psiClass) {
    myScanClassRef = PsiElementRef.real(psiClass);
    myScanAnnotation = null;
  }

  /**
   * The scan of one annotation.
   */
  protected SpringComponentScan(@NotNull PsiAnnotation annotation) {
    myScanClassRef = null;
    myScanAnnotation = annotation;
  }

  /**
   * The meta of the annotation that declares this kind of scan; null when a subclass finds its annotation
   * itself.
   */
  @Nullable
  protected JamAnnotationMeta getAnnotationMeta() {
    // A null meta makes the class-based lookup in getAnnotation give null.
    return null;
  }

  /**
   * The beans the scan finds in the module: the stereotype components of its packages that its filters
   * accept. Scans that make other beans (repositories, for example) override it.
   */
  @NotNull
  protected Set<com.intellij.spring.model.CommonSpringBean> getScannedBeans(@NotNull Module module) {
    // Calls the interface's default implementation explicitly, because getScannedElements is
    // overridden to route through this hook; subclasses change this method, not that one.
    return SpringBeansPackagesScan.super.getScannedElements(module);
  }

  @Override
  @NotNull
  public Set<com.intellij.spring.model.CommonSpringBean> getScannedElements(@NotNull Module module) {
    return getScannedBeans(module);
  }

  /**
   * The class the annotation is on.
   */
  @Nullable
  public PsiClass getPsiElement() {
    PsiAnnotation annotation = getAnnotation();
    // The nearest enclosing class of the annotation, so an annotation on a nested class gives that
    // nested class.
    return annotation == null ? null : PsiTreeUtil.getParentOfType(annotation, PsiClass.class);
  }

  /**
   * The names of the annotation's attributes that list packages.
   */
  @NotNull
  protected List<String> getPackageAttributeNames() {
    return List.of("value", "basePackages");
  }

  /**
   * The metas of the attributes that list packages; the same meta for the same name.
   */
  @NotNull
  public List<JamStringAttributeMeta.Collection<PsiPackage>> getPackageJamAttributes() {
    List<JamStringAttributeMeta.Collection<PsiPackage>> metas = new ArrayList<>();
    for (String name : getPackageAttributeNames()) {
      // computeIfAbsent on the shared concurrent map yields one meta object per name across all
      // scans; every request for "value" returns the same object that VALUE_ATTRIBUTE_META holds.
      metas.add(PACKAGE_ATTRIBUTES.computeIfAbsent(name, n -> JamAttributeMeta.collectionString(n, PACKAGE_CONVERTER)));
    }
    return metas;
  }

  /**
   * Declared before the public metas at the end of the class, which read it during static
   * initialization; placed after them, it would still be null when they run.
   */
  private static final Map<String, JamStringAttributeMeta.Collection<PsiPackage>> PACKAGE_ATTRIBUTES = new ConcurrentHashMap<>();

  /**
   * The meta of the component-scan annotation: its package attributes, whose values refer to
   * packages.
   */
  static JamAnnotationMeta createAnnotationMeta() {
    // Uses the fixed @ComponentScan attribute names rather than getPackageAttributeNames, because
    // a static method has no instance to ask.
    JamAnnotationMeta meta = new JamAnnotationMeta(COMPONENT_SCAN);
    for (String name : List.of("value", "basePackages")) {
      meta.addAttribute(PACKAGE_ATTRIBUTES.computeIfAbsent(name, n -> JamAttributeMeta.collectionString(n, PACKAGE_CONVERTER)));
    }
    return meta;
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
    // The package metas read their elements from the annotation itself rather than from the
    // annotated class.
    PsiElementRef<PsiAnnotation> ref = PsiElementRef.real(annotation);
    // Set by any package or class entry, even one that does not resolve, so an annotation naming
    // only a missing package scans nothing instead of falling back to the class's own package.
    boolean named = false;
    for (JamStringAttributeMeta.Collection<PsiPackage> meta : getPackageJamAttributes()) {
      for (JamStringAttributeElement<PsiPackage> element : meta.getJam(ref)) {
        named = true;
        if (element.getValue() != null) packages.add(element.getValue());
      }
    }
    JavaPsiFacade facade = JavaPsiFacade.getInstance(annotation.getProject());
    // Each class literal contributes its package, found by name; basePackageClasses = Foo.class
    // with Foo in a.b adds a.b, and classes that do not resolve are skipped.
    for (PsiAnnotationMemberValue value : AnnotationUtil.arrayAttributeValues(annotation.findDeclaredAttributeValue("basePackageClasses"))) {
      named = true;
      PsiClass psiClass = JamCommonUtil.getObjectValue(value, PsiClass.class);
      PsiPackage psiPackage = psiClass == null ? null : facade.findPackage(PsiUtil.getPackageName(psiClass));
      if (psiPackage != null) packages.add(psiPackage);
    }
    PsiClass annotated = getPsiElement();
    // The fallback applies only when nothing was named: a bare @ComponentScan on a class in
    // package a.b scans a.b.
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
    // An absent or non-boolean useDefaultFilters counts as true, so only an explicit false turns
    // the default filters off.
    return value == null || value;
  }

  @Override
  @NotNull
  public Set<SpringContextFilter.Exclude> getExcludeContextFilters() {
    Set<SpringContextFilter.Exclude> filters = new LinkedHashSet<>();
    // Each nested filter annotation becomes one filter, built from its type constant and its
    // classes.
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
      // Only nested annotations count; any other member values in the array are skipped.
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
    // Keeps the text after the last dot of the type expression, so FilterType.ASSIGNABLE_TYPE
    // gives ASSIGNABLE_TYPE, and a statically imported ASSIGNABLE_TYPE is kept whole.
    return text.substring(text.lastIndexOf('.') + 1);
  }

  @NotNull
  private static Set<PsiClass> getFilterClasses(@NotNull PsiAnnotation filter) {
    Set<PsiClass> classes = new LinkedHashSet<>();
    // Classes from value and from classes are merged in that order, and the set drops a class
    // named in both.
    for (String attribute : List.of("value", "classes")) {
      for (PsiAnnotationMemberValue value : AnnotationUtil.arrayAttributeValues(filter.findDeclaredAttributeValue(attribute))) {
        PsiClass psiClass = JamCommonUtil.getObjectValue(value, PsiClass.class);
        if (psiClass != null) classes.add(psiClass);
      }
    }
    return classes;
  }

  /**
   * The annotation identifies the scan.
   */
  @Override
  @Nullable
  public PsiElement getIdentifyingPsiElement() {
    return getAnnotation();
  }

  @Override
  @Nullable
  public PsiFile getContainingFile() {
    // These location getters look the annotation up again on each call and give null as soon as it
    // is gone.
    PsiAnnotation annotation = getAnnotation();
    return annotation == null ? null : annotation.getContainingFile();
  }

  @Override
  @Nullable
  public PsiManager getPsiManager() {
    PsiAnnotation annotation = getAnnotation();
    return annotation == null ? null : annotation.getManager();
  }

  @Override
  @Nullable
  public Module getModule() {
    PsiAnnotation annotation = getAnnotation();
    return annotation == null ? null : ModuleUtilCore.findModuleForPsiElement(annotation);
  }

  /**
   * An annotation is not XML.
   */
  @Override
  @Nullable
  public XmlTag getXmlTag() {
    return null;
  }

  @Override
  public boolean isValid() {
    // Valid only while the annotation can still be found and its PSI is itself valid.
    PsiAnnotation annotation = getAnnotation();
    return annotation != null && annotation.isValid();
  }

  private static final JamConverter<Boolean> BOOLEAN_CONVERTER = new JamConverter<>() {
    @Override
    @Nullable
    public Boolean fromString(@Nullable String s, @NotNull JamStringAttributeElement<Boolean> context) {
      // After trimming, Boolean.valueOf gives true only for "true" in any letter case, so any
      // other non-blank text gives false; missing or blank text gives null.
      return s == null || s.isBlank() ? null : Boolean.valueOf(s.trim());
    }
  };

  // The attributes that the scan annotations share: the packages, the classes whose packages are scanned,
  // the switch of the default filters and the filters.
  public static final JamStringAttributeMeta.Collection<PsiPackage> VALUE_ATTRIBUTE_META =
    PACKAGE_ATTRIBUTES.computeIfAbsent("value", n -> JamAttributeMeta.collectionString(n, PACKAGE_CONVERTER));
  public static final JamStringAttributeMeta.Collection<PsiPackage> BASE_PACKAGE_ATTR_META =
    PACKAGE_ATTRIBUTES.computeIfAbsent("basePackages", n -> JamAttributeMeta.collectionString(n, PACKAGE_CONVERTER));
  /**
   * basePackageClasses holds class literals, so it gets a class-collection meta rather than a
   * string one.
   */
  public static final com.intellij.jam.reflect.JamClassAttributeMeta.Collection BASE_PACKAGE_CLASS_ATTR_META =
    JamAttributeMeta.classCollection("basePackageClasses");
  /**
   * Reads BOOLEAN_CONVERTER, declared above, so that converter must be initialized before this
   * field.
   */
  public static final JamStringAttributeMeta.Single<Boolean> USE_DEFAULT = JamAttributeMeta.singleString("useDefaultFilters", BOOLEAN_CONVERTER);
  public static final JamStringAttributeMeta.Collection<String> INCLUDE_FILTERS_ATTR_META = JamAttributeMeta.collectionString("includeFilters");
  public static final JamStringAttributeMeta.Collection<String> EXCLUDE_FILTERS_ATTR_META = JamAttributeMeta.collectionString("excludeFilters");
}
