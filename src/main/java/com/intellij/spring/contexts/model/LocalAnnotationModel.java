package com.intellij.spring.contexts.model;

import com.intellij.jam.JamService;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.Pair;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiMethod;
import com.intellij.spring.CommonSpringModel;
import com.intellij.spring.SpringLocalModelFactory;
import com.intellij.spring.model.BeanService;
import com.intellij.spring.model.CommonSpringBean;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.SpringProfile;
import com.intellij.spring.contexts.model.graph.LocalModelDependency;
import com.intellij.spring.model.custom.CustomLocalComponentsDiscoverer;
import com.intellij.spring.model.jam.JamPsiMemberSpringBean;
import com.intellij.spring.model.jam.utils.SpringJamUtils;
import com.intellij.spring.model.xml.context.SpringBeansPackagesScan;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * The model of one annotated class: the class itself when it is a component, its bean methods, the
 * components that discoverers find for it, the packages it scans, the classes it imports and the models that extensions add for it.
 */
public class LocalAnnotationModel extends LocalModel<PsiClass> {
  private final PsiClass myClass;
  private final Module myModule;
  @NotNull private Set<String> myActiveProfiles;
  protected final boolean myTestContext;

  public LocalAnnotationModel(@NotNull PsiClass psiClass, @NotNull Module module, @NotNull Set<String> activeProfiles, boolean testContext) {
    myClass = psiClass;
    myModule = module;
    myActiveProfiles = activeProfiles;
    myTestContext = testContext;
  }

  /**
   * For a model that answers {@link #getConfig()} and {@link #getModule()} itself (one built around another model);
   * it starts without active profiles.
   */
  protected LocalAnnotationModel() {
    myClass = null;
    myModule = null;
    myActiveProfiles = new LinkedHashSet<>();
    myTestContext = false;
  }

  @Override
  @NotNull
  public PsiClass getConfig() {
    return myClass;
  }

  @Override
  @NotNull
  public Module getModule() {
    return myModule;
  }

  @Override
  @NotNull
  public Set<String> getActiveProfiles() {
    return myActiveProfiles;
  }

  /** Sets the profiles the model's beans are taken for. */
  public void setActiveProfiles(@NotNull Set<String> activeProfiles) {
    myActiveProfiles = activeProfiles;
  }

  /** The profiles that the model's own beans are declared for (the default profile not counted). */
  @NotNull
  public Set<String> getAllProfiles() {
    Set<String> profiles = new LinkedHashSet<>();
    for (SpringBeanPointer<?> pointer : getLocalBeans()) {
      CommonSpringBean bean = pointer.getSpringBean();
      SpringProfile profile = bean == null ? null : bean.getProfile();
      if (profile != null) profiles.addAll(profile.getNames());
    }
    profiles.removeAll(SpringProfile.DEFAULT_PROFILE_NAMES);
    return profiles;
  }

  /** Whether the file is one of the files the model is made of. */
  public boolean hasConfigFile(@NotNull PsiFile configFile) {
    return getConfigFiles().contains(configFile);
  }

  public boolean isTestContext() {
    return myTestContext;
  }

  @Override
  @NotNull
  @SuppressWarnings({"rawtypes", "unchecked"})
  public Collection<SpringBeanPointer<?>> getLocalBeans() {
    return new ArrayList<SpringBeanPointer<?>>((Collection)calculateLocalBeans());
  }

  /**
   * The beans the class declares itself: the class when it is a component, its bean methods and the components the
   * discoverers find for the model.
   */
  @SuppressWarnings("rawtypes")
  protected Collection<SpringBeanPointer> calculateLocalBeans() {
    PsiClass config = getConfig();
    if (!config.isValid()) return List.of();
    JamService jamService = JamService.getJamService(config.getProject());
    List<CommonSpringBean> beans = new ArrayList<>();
    JamPsiMemberSpringBean<?> classBean = jamService.getJamElement(JamPsiMemberSpringBean.PSI_MEMBER_SPRING_BEAN_JAM_KEY, config);
    if (classBean != null) beans.add(classBean);
    for (PsiMethod method : config.getMethods()) {
      JamPsiMemberSpringBean<?> methodBean = jamService.getJamElement(JamPsiMemberSpringBean.PSI_MEMBER_SPRING_BEAN_JAM_KEY, method);
      if (methodBean != null) beans.add(methodBean);
    }
    for (CustomLocalComponentsDiscoverer discoverer : CustomLocalComponentsDiscoverer.EP_NAME.getExtensionList()) {
      beans.addAll(discoverer.getCustomComponents(this));
    }
    return new ArrayList<>(BeanService.getInstance().mapSpringBeans(beans));
  }

  /**
   * The local models this one depends on beyond the classes it imports and the packages it scans, with how it
   * depends on each; none by default. They are among the {@link #getRelatedLocalModels() related models}.
   */
  @NotNull
  @SuppressWarnings("rawtypes")
  public Set<Pair<LocalModel, LocalModelDependency>> getDependentLocalModels() {
    return Set.of();
  }

  @Override
  @NotNull
  public Set<CommonSpringModel> getRelatedLocalModels() {
    Set<CommonSpringModel> models = new LinkedHashSet<>();
    PsiClass config = getConfig();
    Module module = getModule();
    Set<String> activeProfiles = getActiveProfiles();
    if (!config.isValid()) return models;
    SpringJamUtils jamUtils = SpringJamUtils.getInstance();
    models.addAll(getPackageScanModels(this));
    jamUtils.processImportedClasses(config, pair -> {
      LocalAnnotationModel imported = SpringLocalModelFactory.getInstance().getOrCreateLocalAnnotationModel(pair.first, module, activeProfiles);
      if (imported != null) models.add(imported);
      return true;
    });
    for (com.intellij.psi.xml.XmlFile xmlFile : jamUtils.getImportedResources(config, module)) {
      LocalXmlModel imported = SpringLocalModelFactory.getInstance().getOrCreateLocalXmlModel(xmlFile, module, activeProfiles);
      if (imported != null) models.add(imported);
    }
    jamUtils.processCustomDependentLocalModels(this, (model, dependency) -> {
      models.add(model);
      return true;
    });
    for (LocalAnnotationModelDependentModelsProvider provider : LocalAnnotationModelDependentModelsProvider.EP_NAME.getExtensionList()) {
      provider.processCustomDependentLocalModels(this, (model, dependency) -> {
        models.add(model);
        return true;
      });
    }
    for (Pair<LocalModel, LocalModelDependency> dependent : getDependentLocalModels()) {
      models.add(dependent.first);
    }
    return models;
  }

  /** The component-scan declarations of the class. */
  @NotNull
  public List<SpringBeansPackagesScan> getPackagesScans() {
    PsiClass config = getConfig();
    if (!config.isValid()) return new ArrayList<>();
    return new ArrayList<>(SpringJamUtils.getInstance().getBeansPackagesScan(config));
  }

  /** The models of the components that the scans of the given model find, one model per scan. */
  @NotNull
  protected Set<CommonSpringModel> getPackageScanModels(@NotNull LocalAnnotationModel localAnnotationModel) {
    Set<CommonSpringModel> models = new LinkedHashSet<>();
    for (SpringBeansPackagesScan scan : localAnnotationModel.getPackagesScans()) {
      models.add(new ComponentScanPackagesModel(scan, localAnnotationModel.getModule(), localAnnotationModel.getActiveProfiles()));
    }
    return models;
  }

  @Override
  public String toString() {
    return "LocalAnnotationModel(" + getConfig().getQualifiedName() + ")";
  }
}
