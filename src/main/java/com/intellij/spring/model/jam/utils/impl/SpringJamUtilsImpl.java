/*
 * Computes Spring configuration data from annotated classes in the IDE's code model. This covers
 * XML files named by @ImportResource and beans picked up by component scans after package and
 * filter checks. It also covers the scan elements whose results contain given beans, and the
 * component scans and property sources declared on a class. Annotation lookups go through
 * AnnotationUtil, and semantic elements come from SemService and JAM metadata keyed by annotation
 * or class. The scan-based filterComponentScannedStereotypes unpacks its scan and hands off to the
 * other overload, which sends both given and include-filter beans through filterThese.
 */
package com.intellij.spring.model.jam.utils.impl;

import com.intellij.codeInsight.AnnotationUtil;
import com.intellij.jam.model.common.CommonModelElement;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.Pair;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiPackage;
import com.intellij.psi.util.PsiTypesUtil;
import com.intellij.psi.xml.XmlFile;
import com.intellij.semantic.SemService;
import com.intellij.spring.CommonSpringModel;
import com.intellij.spring.contexts.model.ComponentScanPackagesModel;
import com.intellij.spring.contexts.model.LocalAnnotationModel;
import com.intellij.spring.contexts.model.LocalModel;
import com.intellij.spring.contexts.model.graph.LocalModelDependency;
import com.intellij.spring.contexts.model.visitors.CommonSpringModelVisitorContext;
import com.intellij.spring.contexts.model.visitors.SpringModelVisitors;
import com.intellij.spring.model.CommonSpringBean;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.jam.stereotype.SpringComponentScan;
import com.intellij.spring.model.jam.stereotype.SpringJamComponentScan;
import com.intellij.spring.model.jam.stereotype.SpringJamComponentScans;
import com.intellij.spring.model.jam.stereotype.SpringJamPropertySource;
import com.intellij.spring.model.jam.stereotype.SpringPackageScanDiscoverer;
import com.intellij.spring.model.jam.stereotype.SpringPropertySource;
import com.intellij.spring.model.jam.stereotype.SpringPropertySources;
import com.intellij.spring.model.jam.utils.filters.SpringContextFilter;
import com.intellij.spring.model.xml.context.SpringBeansPackagesScan;
import com.intellij.util.PairProcessor;
import com.intellij.util.Processor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Several processing hooks here return true without calling their processor. Callers therefore see
 * no imported resources, classes, custom annotations or dependent models, and processing is never
 * stopped.
 */
public class SpringJamUtilsImpl extends SpringJamUtilsDefaultImpl {
  @Override
  public boolean processImportedResources(@NotNull PsiClass psiClass, @NotNull Processor<Pair<List<XmlFile>, ? extends PsiElement>> processor, Module... contexts) {
    return true;
  }

  /** The XML files that the class's {@code @ImportResource} names (value or locations), found from the module (by default the class's). */
  @Override
  @NotNull
  public Set<XmlFile> getImportedResources(@NotNull PsiClass psiClass, Module... modules) {
    // A linked set keeps the order in which files are found and drops a file named twice, for
    // example once under value and again under locations.
    Set<XmlFile> files = new java.util.LinkedHashSet<>();
    PsiAnnotation annotation = AnnotationUtil.findAnnotation(psiClass, "org.springframework.context.annotation.ImportResource");
    // The first module argument wins only when present and non-null; otherwise the module is
    // looked up from the class itself, so a null first argument falls back rather than failing.
    Module module = modules.length > 0 && modules[0] != null ? modules[0] : com.intellij.openapi.module.ModuleUtilCore.findModuleForPsiElement(psiClass);
    // Without the annotation or a module to resolve paths against, the result is an empty set
    // rather than null.
    if (annotation == null || module == null) return files;
    // Both attribute names are read in turn, so locations listed under either one add files to the
    // same set.
    for (String attribute : List.of("value", "locations")) {
      for (var value : AnnotationUtil.arrayAttributeValues(annotation.findDeclaredAttributeValue(attribute))) {
        String location = com.intellij.jam.model.util.JamCommonUtil.getObjectValue(value, String.class);
        // Each location is resolved relative to the class's containing file within the chosen
        // module, and every match is added.
        files.addAll(com.intellij.spring.contexts.model.impl.LocalXmlModelImpl.findXmlFiles(psiClass.getContainingFile(), module, location));
      }
    }
    return files;
  }

  @Override
  public boolean processImportedClasses(@NotNull PsiClass psiClass, @NotNull Processor<Pair<PsiClass, ? extends PsiElement>> processor) {
    return true;
  }

  @Override
  @NotNull
  public Set<CommonSpringBean> filterComponentScannedStereotypes(@NotNull Module module,
                                                                 @NotNull SpringBeansPackagesScan componentScan,
                                                                 @NotNull List<? extends CommonSpringBean> allComponents) {
    // Unpacks the scan into its packages, its default-filter flag and its exclude and include
    // filters, then hands off to the general overload, so both entry points share one filtering
    // path.
    return filterComponentScannedStereotypes(module, allComponents,
                                             componentScan.getPsiPackages(), componentScan.useDefaultFilters(),
                                             componentScan.getExcludeContextFilters(), componentScan.getIncludeContextFilters());
  }

  /**
   * The result is a set, so ordering is not kept. For example, with default filters off, package
   * com.foo and an include filter that yields bean com.foo.X, X passes the package and exclude
   * checks and is the only result.
   */
  @Override
  public Set<CommonSpringBean> filterComponentScannedStereotypes(@NotNull Module module,
                                                                 @NotNull List<? extends CommonSpringBean> commonSpringBeans,
                                                                 @NotNull Set<PsiPackage> psiPackages,
                                                                 boolean useDefaultFilters,
                                                                 @NotNull Set<SpringContextFilter.Exclude> excludeSpringContextFilters,
                                                                 @NotNull Set<SpringContextFilter.Include> includeSpringContextFilters) {
    // When default filters are off, the given beans are dropped entirely, and only beans
    // contributed by include filters can appear in the result.
    Stream<? extends CommonSpringBean> commonSpringBeansFiltered = useDefaultFilters ?
                                                                   filterThese(commonSpringBeans.stream(), psiPackages, excludeSpringContextFilters) :
                                                                   Stream.empty();

    // Include filters look up their own stereotypes in the scanned packages. These are independent
    // of the beans passed in.
    Stream<? extends CommonSpringBean> includeStereotypes =
      includeSpringContextFilters
        .stream()
        .flatMap(includeSpringContextFilter -> includeSpringContextFilter.includeStereotypes(module, psiPackages).stream());

    // Included beans go through the same package and exclude checks. The set removes a bean that
    // arrives through both streams.
    return Stream.concat(commonSpringBeansFiltered, filterThese(includeStereotypes, psiPackages, excludeSpringContextFilters))
      .collect(Collectors.toSet());
  }

  /**
   * Lazily keeps the beans whose class lies under one of the packages and that no exclude filter
   * rejects. With an empty package set nothing passes, because anyMatch on an empty stream is
   * false.
   */
  @NotNull
  private static Stream<? extends CommonSpringBean> filterThese(@NotNull Stream<? extends CommonSpringBean> commonSpringBeans,
                                                                @NotNull Set<? extends PsiPackage> psiPackages,
                                                                @NotNull Set<? extends SpringContextFilter.Exclude> excludeSpringContextFilters) {
    // The predicate runs only when the caller collects the stream, so class resolution happens at
    // collection time.
    return commonSpringBeans.filter(commonSpringBean -> {
      // A bean whose type does not resolve to a class, or whose class has no qualified name, is
      // never treated as scanned.
      final PsiClass psiClass = PsiTypesUtil.getPsiClass(commonSpringBean.getBeanType());
      if (psiClass == null) return false;

      final String psiClassQualifiedName = psiClass.getQualifiedName();
      if (psiClassQualifiedName == null) return false;

      // The trailing dot keeps package "com.foo" from matching "com.foobar.A" while still matching
      // classes in subpackages such as "com.foo.bar.B".
      return psiPackages.stream().anyMatch(psiPackage -> psiClassQualifiedName.startsWith(psiPackage.getQualifiedName() + ".")) &&
             excludeSpringContextFilters.stream().noneMatch(excludeSpringContextFilter -> excludeSpringContextFilter.exclude(psiClass));
    });
  }

  /**
   * The package scans of the model (and of the models it reaches) that find one of the beans' classes.
   */
  @Override
  @NotNull
  public Set<CommonModelElement> findStereotypeConfigurationBeans(@NotNull CommonSpringModel model,
                                                                  @NotNull List<? extends SpringBeanPointer<?>> beans, @Nullable Module module) {
    // Membership is tested against the pointers' PSI elements; pointers without one are dropped so
    // they cannot match anything.
    Set<PsiElement> classes = beans.stream().map(SpringBeanPointer::getPsiElement).filter(Objects::nonNull).collect(Collectors.toSet());
    Set<CommonModelElement> scans = new LinkedHashSet<>();
    // A module is needed to compute each scan's scanned elements, so without one the result is
    // empty and no models are visited.
    if (module == null) return scans;
    // Every related model is visited; the collector adds each scan the callback passes on, and the
    // linked set keeps visit order without duplicates.
    SpringModelVisitors.visitRelatedModels(model, CommonSpringModelVisitorContext.<CommonModelElement>context(scans::add, (visited, processor) -> {
      // Only component-scan package models carry a scan; every other visited model is passed over.
      SpringBeansPackagesScan scan = visited instanceof ComponentScanPackagesModel scanModel ? scanModel.getScan() : null;
      if (scan != null && scan.getScannedElements(module, false).stream().anyMatch(bean -> classes.contains(bean.getPsiElement()))) {
        processor.process(scan);
      }
      // Returning true keeps the traversal going after a match, so every matching scan in every
      // reachable model is gathered.
      return true;
    }));
    return scans;
  }

  @Override
  public boolean processCustomAnnotations(@NotNull PsiClass psiClass, @NotNull Processor<Pair<PsiClass, LocalModelDependency>> processor) {
    return true;
  }

  @Override
  public boolean processCustomDependentLocalModels(LocalAnnotationModel localAnnotationModel, PairProcessor<? super LocalModel<?>, ? super LocalModelDependency> processor) {
    return true;
  }

  @Override
  @NotNull
  public List<? extends SpringBeansPackagesScan> getBeansPackagesScan(@NotNull PsiClass psiClass) {
    // Scans come from three places, in this order: the repeatable elements of each @ComponentScan
    // annotation, then the class-level scans that are not SpringJamComponentScan instances. The
    // filter keeps annotation-backed scans from being counted a second time.
    final SemService semService = SemService.getSemService(psiClass.getProject());

    // This is a mutable list because container-annotation scans are appended below.
    final List<SpringBeansPackagesScan> springComponentScans = Stream
      .concat(
        Arrays
          .stream(AnnotationUtil.findAnnotations(psiClass, List.of("org.springframework.context.annotation.ComponentScan")))
          .flatMap(psiAnnotation ->
                     semService
                       .getSemElements(SpringJamComponentScan.REPEATABLE_ANNO_JAM_KEY, psiAnnotation)
                       .stream()
                       .filter(Objects::nonNull)
          ),
        semService
          .getSemElements(SpringComponentScan.COMPONENT_SCAN_JAM_KEY, psiClass)
          .stream()
          .filter(scan -> !(scan instanceof SpringJamComponentScan)))
        .collect(Collectors.toCollection(ArrayList::new));

    // Scans nested inside a @ComponentScans container are added last, so directly declared scans
    // come first.
    final SpringJamComponentScans springJamComponentScans = SpringJamComponentScans.META.getJamElement(psiClass);
    // The container element is absent when the class has no @ComponentScans, and then nothing is
    // added.
    if (springJamComponentScans != null) {
      springComponentScans.addAll(springJamComponentScans.getComponentScans());
    }
    // Scans found by the package-scan discoverer go after the container's, so they come last in
    // the result.
    springComponentScans.addAll(SpringPackageScanDiscoverer.discoverScans(psiClass));

    // No duplicate removal is done, so one scan reached by two routes appears twice.
    return springComponentScans;
  }

  @NotNull
  @Override
  public Collection<SpringPropertySource> getPropertySources(@NotNull PsiClass psiClass) {
    // Each @PropertySource annotation found on the class is mapped to its repeatable semantic
    // elements, and each annotation may yield several.
    PsiAnnotation[] psiAnnotations = AnnotationUtil.findAnnotations(psiClass, List.of("org.springframework.context.annotation.PropertySource"));
    final Stream<SpringJamPropertySource> springJamPropertySources = Arrays.stream(psiAnnotations)
      .flatMap(annotation -> {
         // The service is fetched again for each annotation; the elements come from the
         // repeatable-annotation key, not from the class.
         return SemService.getSemService(psiClass.getProject())
           .getSemElements(SpringJamPropertySource.REPEATABLE_ANNO_JAM_KEY, annotation)
           .stream();
       }
      );

    // The stream result is copied into an ArrayList so the container's sources can be appended.
    final List<SpringPropertySource> springPropertySources = new ArrayList<>(springJamPropertySources.toList());

    // Sources nested in a @PropertySources container are appended after the directly declared
    // ones; without the container nothing is added.
    final SpringPropertySources springPropertySourcesJamElement = SpringPropertySources.META.getJamElement(psiClass);
    if (springPropertySourcesJamElement != null) {
      springPropertySources.addAll(springPropertySourcesJamElement.getPropertySources());
    }

    // Order is direct sources first, then container sources, with no duplicate removal.
    return springPropertySources;
  }
}
