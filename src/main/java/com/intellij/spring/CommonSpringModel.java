package com.intellij.spring;

import com.intellij.openapi.module.Module;
import com.intellij.psi.PsiFile;
import com.intellij.spring.contexts.model.LocalModel;
import com.intellij.spring.contexts.model.visitors.CommonSpringModelVisitorContext;
import com.intellij.spring.contexts.model.visitors.SpringModelVisitors;
import com.intellij.spring.model.SpringBeanPointer;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A set of Spring beans: a configuration's own beans, or the beans of a whole context.
 */
public interface CommonSpringModel {
  /**
   * Every bean of the model, its related models included.
   */
  @NotNull
  Collection<SpringBeanPointer<?>> getAllCommonBeans();

  @Nullable
  Module getModule();

  /**
   * The files of the configuration elements of the local models that this model reaches.
   */
  @NotNull
  default Set<PsiFile> getConfigFiles() {
    Set<PsiFile> files = new LinkedHashSet<>();
    SpringModelVisitors.visitRelatedModels(this, CommonSpringModelVisitorContext.<PsiFile>context(files::add, (model, processor) -> {
      if (model instanceof LocalModel<?> localModel && localModel.getConfig().getContainingFile() != null) {
        processor.process(localModel.getConfig().getContainingFile());
      }
      return true;
    }));
    return files;
  }

  /**
   * The bean of the model with the given name or alias, or null when it has none.
   */
  @Nullable
  default SpringBeanPointer<?> findBeanByName(@NotNull String beanName) {
    return com.intellij.spring.model.utils.SpringModelSearchers.findBean(this, beanName);
  }

  /**
   * Hands the model's beans to the processor until it answers false; with checkActiveProfiles a
   * context model hands only the beans of its active profiles. False when the processor stopped it.
   */
  /**
   * The beans of the class with the given name or of its inheritors; none when the class is not found in the model's
   * module (or, without a module, in the project).
   */
  @NotNull
  @SuppressWarnings({"rawtypes", "unchecked"})
  default java.util.List<SpringBeanPointer> findBeansByPsiClassWithInheritance(@NotNull String className) {
    Module module = getModule();
    if (module == null) return java.util.List.of();
    com.intellij.psi.PsiClass psiClass = com.intellij.psi.JavaPsiFacade.getInstance(module.getProject())
      .findClass(className, com.intellij.psi.search.GlobalSearchScope.moduleWithDependenciesAndLibrariesScope(module, true));
    if (psiClass == null) return java.util.List.of();
    return (java.util.List)com.intellij.spring.model.utils.SpringModelSearchers.findBeans(
      this, com.intellij.spring.model.SpringModelSearchParameters.byClass(psiClass).withInheritors());
  }

  /**
   * The beans of this model that XML elements declare.
   */
  @NotNull
  default Collection<SpringBeanPointer<?>> getAllDomBeans() {
    java.util.List<SpringBeanPointer<?>> result = new java.util.ArrayList<>();
    for (SpringBeanPointer<?> pointer : getAllCommonBeans()) {
      if (pointer.getSpringBean() instanceof com.intellij.spring.model.xml.DomSpringBean) result.add(pointer);
    }
    return result;
  }

  default boolean processAllBeans(@NotNull com.intellij.util.Processor<? super SpringBeanPointer<?>> processor, boolean checkActiveProfiles) {
    Collection<SpringBeanPointer<?>> beans = this instanceof com.intellij.spring.contexts.model.SpringModel springModel
                                             ? springModel.getAllCommonBeans(checkActiveProfiles)
                                             : getAllCommonBeans();
    for (SpringBeanPointer<?> bean : beans) {
      if (!processor.process(bean)) return false;
    }
    return true;
  }

  /**
   * Hands the beans the model itself declares, not those of the models it reaches, to the processor
   * until it answers false: a local model's own beans; none for a context or combined model, which
   * only gathers other models. False when the processor stopped it.
   */
  default boolean processLocalBeans(@NotNull com.intellij.util.Processor<? super SpringBeanPointer<?>> processor) {
    Collection<SpringBeanPointer<?>> beans;
    if (this instanceof LocalModel<?> localModel) {
      beans = localModel.getLocalBeans();
    }
    else if (this instanceof com.intellij.spring.contexts.model.SpringModel ||
             this instanceof com.intellij.spring.contexts.model.CombinedSpringModel) {
      return true;
    }
    else {
      beans = getAllCommonBeans();
    }
    for (SpringBeanPointer<?> bean : beans) {
      if (!processor.process(bean)) return false;
    }
    return true;
  }

  /**
   * The profiles active for the model: those set for its module; null when it has no module.
   */
  @Nullable
  default Set<String> getActiveProfiles() {
    Module module = getModule();
    return module == null ? null : com.intellij.spring.profiles.SpringProfilesService.getInstance(module.getProject()).getActiveProfiles(module);
  }
}
