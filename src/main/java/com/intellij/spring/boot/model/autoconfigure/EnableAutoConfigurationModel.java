/*
 * A local model that stands for an enable-auto-configuration annotation. Its config is the
 * annotation class, it holds no beans of its own, and module, profiles and config files come from
 * the wrapped annotation model. Its dependents are the auto-configuration classes registered under
 * the EnableAutoConfiguration key, ordered by qualified name. Each one is kept only when its
 * conditions evaluate active and it has a local Spring model. Each kept class is paired with an
 * ENABLE_ANNO dependency, and the nested configuration classes of every kept class are handled the
 * same way. Equality and hashing use both fields.
 */
package com.intellij.spring.boot.model.autoconfigure;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiFile;
import com.intellij.spring.SpringManager;
import com.intellij.spring.contexts.model.LocalAnnotationModel;
import com.intellij.spring.contexts.model.LocalModel;
import com.intellij.spring.contexts.model.graph.LocalModelDependency;
import com.intellij.spring.contexts.model.graph.LocalModelDependencyType;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.utils.SpringCommonUtils;
import com.intellij.spring.spi.SpringSpiManager;
import com.intellij.util.containers.ContainerUtil;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

class EnableAutoConfigurationModel extends LocalAnnotationModel {

  private final PsiClass myEnableAnnotationClass;
  private final LocalAnnotationModel myLocalAnnotationModel;

  EnableAutoConfigurationModel(LocalAnnotationModel localAnnotationModel, PsiClass enableAnnotationClass) {
    myEnableAnnotationClass = enableAnnotationClass;
    myLocalAnnotationModel = localAnnotationModel;
  }

  /**
   * Active profiles are not stored in this model, so this call has no effect.
   */
  @Override
  public void setActiveProfiles(@NotNull Set<String> activeProfiles) {
  }

  @Override
  protected Collection<SpringBeanPointer> calculateLocalBeans() {
    // This model contributes no beans directly; beans come from the auto-configuration models it
    // lists as dependents.
    return Collections.emptySet();
  }

  @NotNull
  @Override
  public PsiClass getConfig() {
    return myEnableAnnotationClass;
  }

  @NotNull
  public Set<Pair<LocalModel, LocalModelDependency>> getDependentLocalModels() {
    // A LinkedHashSet keeps the sorted class order in the result and drops repeated pairs.
    final List<PsiClass> autoConfigClasses = getAllAutoConfigurationClasses();
    final Set<Pair<LocalModel, LocalModelDependency>> autoConfigModels = ContainerUtil.newLinkedHashSet();
    for (PsiClass autoConfigClass : autoConfigClasses) {
      // Inner classes are examined only when their outer class was active and had a local model.
      if (!processConfigurationClass(autoConfigModels, autoConfigClass)) {
        continue;
      }
      for (PsiClass innerConfig : autoConfigClass.getInnerClasses()) {
        if (SpringCommonUtils.isConfiguration(innerConfig)) {
          // An inactive or model-less inner class is simply left out; its result does not affect
          // the loop.
          processConfigurationClass(autoConfigModels, innerConfig);
        }
      }
    }
    return autoConfigModels;
  }

  /**
   * Returns false when the class's conditions are inactive or no local Spring model exists for it.
   * Otherwise it adds one pair and returns true.
   */
  private boolean processConfigurationClass(Set<Pair<LocalModel, LocalModelDependency>> autoConfigModels, PsiClass autoConfigClass) {
    AutoConfigClassConditionEvaluator evaluator = new AutoConfigClassConditionEvaluator(getModule(), autoConfigClass);
    if (!evaluator.isActive()) return false;

    LocalAnnotationModel localSpringModel = SpringManager.getInstance(myEnableAnnotationClass.getProject()).getLocalSpringModel(autoConfigClass, getModule());
    if (localSpringModel == null) return false;

    // The label joins a fixed prefix with the annotation's qualified name. For the standard
    // annotation it reads "Auto-configuration
    // @org.springframework.boot.autoconfigure.EnableAutoConfiguration".
    LocalModelDependency dependency = LocalModelDependency.create("Auto-configuration @" + myEnableAnnotationClass.getQualifiedName(), LocalModelDependencyType.ENABLE_ANNO, autoConfigClass.getNavigationElement());
    autoConfigModels.add(Pair.<LocalModel, LocalModelDependency>create(localSpringModel, dependency));
    return true;
  }

  private List<PsiClass> getAllAutoConfigurationClasses() {
    List<PsiClass> fromConfig = SpringSpiManager.getInstance(getModule()).
      getClassesListValue(false, "org.springframework.boot.autoconfigure.EnableAutoConfiguration");

    // Names are compared case-sensitively because ignoreCase is false. For example, "a.B" sorts
    // before "a.C", which makes the order of dependents stable.
    Collections.sort(fromConfig, new Comparator<PsiClass>() {
      @Override
      public int compare(PsiClass o1, PsiClass o2) {
        return StringUtil.compare(o1.getQualifiedName(), o2.getQualifiedName(), false);
      }
    });
    return fromConfig;
  }

  @NotNull
  @Override
  public Module getModule() {
    return myLocalAnnotationModel.getModule();
  }

  @NotNull
  @Override
  public Set<String> getAllProfiles() {
    return myLocalAnnotationModel.getAllProfiles();
  }

  @NotNull
  @Override
  public Set<PsiFile> getConfigFiles() {
    return myLocalAnnotationModel.getConfigFiles();
  }

  @Override
  public boolean hasConfigFile(@NotNull PsiFile configFile) {
    return myLocalAnnotationModel.hasConfigFile(configFile);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    EnableAutoConfigurationModel model = (EnableAutoConfigurationModel)o;

    if (!myEnableAnnotationClass.equals(model.myEnableAnnotationClass)) return false;
    if (!myLocalAnnotationModel.equals(model.myLocalAnnotationModel)) return false;

    return true;
  }

  @Override
  public int hashCode() {
    int result = myEnableAnnotationClass.hashCode();
    result = 31 * result + myLocalAnnotationModel.hashCode();
    return result;
  }
}
