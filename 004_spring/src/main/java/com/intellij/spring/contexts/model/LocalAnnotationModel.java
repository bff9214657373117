package com.intellij.spring.contexts.model;

import com.intellij.jam.JamService;
import com.intellij.openapi.module.Module;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiMethod;
import com.intellij.spring.CommonSpringModel;
import com.intellij.spring.SpringLocalModelFactory;
import com.intellij.spring.model.BeanService;
import com.intellij.spring.model.CommonSpringBean;
import com.intellij.spring.model.SpringBeanPointer;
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
 * packages it scans, the classes it imports and the models that extensions add for it.
 */
public class LocalAnnotationModel extends LocalModel<PsiClass> {
  @NotNull private final PsiClass myClass;
  @NotNull private final Module myModule;
  @NotNull private final Set<String> myActiveProfiles;
  private final boolean myTestContext;

  public LocalAnnotationModel(@NotNull PsiClass psiClass, @NotNull Module module, @NotNull Set<String> activeProfiles, boolean testContext) {
    myClass = psiClass;
    myModule = module;
    myActiveProfiles = activeProfiles;
    myTestContext = testContext;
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

  public boolean isTestContext() {
    return myTestContext;
  }

  @Override
  @NotNull
  public Collection<SpringBeanPointer<?>> getLocalBeans() {
    if (!myClass.isValid()) return List.of();
    JamService jamService = JamService.getJamService(myClass.getProject());
    List<CommonSpringBean> beans = new ArrayList<>();
    JamPsiMemberSpringBean<?> classBean = jamService.getJamElement(JamPsiMemberSpringBean.PSI_MEMBER_SPRING_BEAN_JAM_KEY, myClass);
    if (classBean != null) beans.add(classBean);
    for (PsiMethod method : myClass.getMethods()) {
      JamPsiMemberSpringBean<?> methodBean = jamService.getJamElement(JamPsiMemberSpringBean.PSI_MEMBER_SPRING_BEAN_JAM_KEY, method);
      if (methodBean != null) beans.add(methodBean);
    }
    return new ArrayList<>(BeanService.getInstance().mapSpringBeans(beans));
  }

  @Override
  @NotNull
  public Set<CommonSpringModel> getRelatedLocalModels() {
    Set<CommonSpringModel> models = new LinkedHashSet<>();
    if (!myClass.isValid()) return models;
    SpringJamUtils jamUtils = SpringJamUtils.getInstance();
    for (SpringBeansPackagesScan scan : jamUtils.getBeansPackagesScan(myClass)) {
      models.add(new ComponentScanPackagesModel(scan, myModule, myActiveProfiles));
    }
    jamUtils.processImportedClasses(myClass, pair -> {
      LocalAnnotationModel imported = SpringLocalModelFactory.getInstance().getOrCreateLocalAnnotationModel(pair.first, myModule, myActiveProfiles);
      if (imported != null) models.add(imported);
      return true;
    });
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
    return models;
  }

  @Override
  public String toString() {
    return "LocalAnnotationModel(" + myClass.getQualifiedName() + ")";
  }
}
