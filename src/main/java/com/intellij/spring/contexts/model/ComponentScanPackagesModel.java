/*
 * Models the beans that a package scan yields. The scan is either a declaration with its own
 * filters and given profiles, or a lazily computed package set scanned for stereotype components.
 * getUnderlyingModels resolves the packages, collects the scanned beans and splits them. A class
 * that JAM knows as a member bean becomes its local annotation model under the active profiles, so
 * its bean methods and its own scans count. The remaining beans are grouped into one
 * ScannedBeansModel. getAllCommonBeans gathers the beans through SpringModelVisitorUtils.
 */
package com.intellij.spring.contexts.model;

import com.intellij.jam.JamService;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.NotNullLazyValue;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiPackage;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.spring.CommonSpringModel;
import com.intellij.spring.SpringLocalModelFactory;
import com.intellij.spring.SpringModelVisitorUtils;
import com.intellij.spring.model.BeanService;
import com.intellij.spring.model.CommonSpringBean;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.jam.JamPsiMemberSpringBean;
import com.intellij.spring.model.jam.SpringJamModel;
import com.intellij.spring.model.jam.utils.SpringJamUtils;
import com.intellij.spring.model.xml.context.SpringBeansPackagesScan;
import com.intellij.spring.profiles.SpringProfilesService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The components found by scanning packages: each becomes the local model of its class, so that
 * its bean methods and its own scans count too.
 */
public class ComponentScanPackagesModel implements CombinedSpringModel {
  /**
   * Computed on the first getPackages call and reused after that.
   */
  @NotNull private final NotNullLazyValue<Set<PsiPackage>> myPackages;
  @NotNull private final Module myModule;
  private final boolean myIncludeTests;
  /**
   * Null when the package-set constructor was used; this field and myActiveProfiles decide which
   * path getUnderlyingModels takes.
   */
  @Nullable private final SpringBeansPackagesScan myScan;
  @Nullable private final Set<String> myActiveProfiles;

  /**
   * Scans the packages with the default filters; includeTests widens the search to test sources.
   */
  public ComponentScanPackagesModel(@NotNull NotNullLazyValue<Set<PsiPackage>> packages, @NotNull Module module, boolean includeTests) {
    // Without a scan or profiles, getUnderlyingModels filters stereotype components itself and
    // asks the profiles service for the module's active profiles.
    this(packages, module, includeTests, null, null);
  }

  /**
   * Scans what a component-scan declaration names, with its filters.
   */
  public ComponentScanPackagesModel(@NotNull SpringBeansPackagesScan scan, @NotNull Module module, @NotNull Set<String> activeProfiles) {
    // The declaration's packages are resolved only when first needed, and test sources are left
    // out on this path.
    this(NotNullLazyValue.lazy(scan::getPsiPackages), module, false, scan, activeProfiles);
  }

  private ComponentScanPackagesModel(@NotNull NotNullLazyValue<Set<PsiPackage>> packages, @NotNull Module module, boolean includeTests,
                                     @Nullable SpringBeansPackagesScan scan, @Nullable Set<String> activeProfiles) {
    myPackages = packages;
    myModule = module;
    myIncludeTests = includeTests;
    myScan = scan;
    myActiveProfiles = activeProfiles;
  }

  @Override
  @NotNull
  public Module getModule() {
    return myModule;
  }

  /** The declaration the model scans for; null for packages scanned with the default filters. */
  @Nullable
  public SpringBeansPackagesScan getScan() {
    return myScan;
  }

  @NotNull
  public Set<PsiPackage> getPackages() {
    return myPackages.getValue();
  }

  @Override
  public Set<CommonSpringModel> getUnderlyingModels() {
    Set<PsiPackage> packages = getPackages();
    // An empty package set returns before any scan or profile lookup, so it yields no models.
    if (packages.isEmpty()) return Set.of();
    // A declaration collects its own elements. Otherwise the module's stereotype components, in
    // the scope of the module with its dependencies and libraries, are filtered to the packages,
    // with empty sets passed for the remaining arguments.
    Collection<CommonSpringBean> scanned = myScan != null ? myScan.getScannedElements(myModule, myIncludeTests) : SpringJamUtils.getInstance()
      .filterComponentScannedStereotypes(myModule, SpringJamModel.getModel(myModule).getStereotypeComponents(
        GlobalSearchScope.moduleWithDependenciesAndLibrariesScope(myModule, myIncludeTests)), packages, true, Set.of(), Set.of());
    // Profiles given at construction win; otherwise they are read from the profiles service on
    // each call.
    Set<String> profiles = myActiveProfiles != null
                           ? myActiveProfiles
                           : SpringProfilesService.getInstance(myModule.getProject()).getActiveProfiles(myModule);
    // A LinkedHashSet keeps the models in scan order, and holds a model only once if the factory
    // returns the same one twice.
    Set<CommonSpringModel> models = new LinkedHashSet<>();
    List<CommonSpringBean> plainBeans = new ArrayList<>();
    for (CommonSpringBean bean : scanned) {
      // Beans whose element is not a class go into neither group.
      if (!(bean.getPsiElement() instanceof PsiClass psiClass)) continue;
      if (JamService.getJamService(psiClass.getProject()).getJamElement(JamPsiMemberSpringBean.PSI_MEMBER_SPRING_BEAN_JAM_KEY, psiClass) == null) {
        // a bean that the scan makes itself (a repository interface, for example) has no model of its class
        plainBeans.add(bean);
        continue;
      }
      // If the factory returns null, the class is left out entirely, with no plain-bean fallback.
      LocalAnnotationModel model = SpringLocalModelFactory.getInstance().getOrCreateLocalAnnotationModel(psiClass, myModule, profiles);
      if (model != null) models.add(model);
    }
    // All beans without a class model share one extra model, which is added last and only when at
    // least one such bean exists.
    if (!plainBeans.isEmpty()) models.add(new ScannedBeansModel(myModule, plainBeans));
    return models;
  }

  @Override
  @NotNull
  public Collection<SpringBeanPointer<?>> getAllCommonBeans() {
    // Passes this combined model itself rather than a list of beans, so the result comes from its
    // underlying models.
    return SpringModelVisitorUtils.getAllBeans(this);
  }

  /** The beans a scan makes that are not the components of their classes. */
  private record ScannedBeansModel(@NotNull Module getModule, @NotNull List<CommonSpringBean> beans) implements CommonSpringModel {
    @Override
    @NotNull
    @SuppressWarnings("unchecked")
    public Collection<SpringBeanPointer<?>> getAllCommonBeans() {
      // The mapped beans are copied into a new list for the caller.
      return new ArrayList<SpringBeanPointer<?>>(BeanService.getInstance().mapSpringBeans(beans));
    }
  }
}
