package com.intellij.spring.contexts.model;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.spring.CommonSpringModel;
import com.intellij.spring.SpringModelVisitorUtils;
import com.intellij.spring.facet.SpringFileSet;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.profiles.SpringProfilesService;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A Spring application context of a module: the models it is made of, the models of the contexts
 * it depends on, and the file set that configures it, if any.
 */
public abstract class SpringModel extends UserDataHolderBase implements CommonSpringModel {
  /**
   * The model of no context: it holds no beans.
   */
  public static final SpringModel UNKNOWN = new SpringModel(null) {
    @Override
    @NotNull
    public Set<CommonSpringModel> getRelatedModels(boolean checkActiveProfiles) {
      return Set.of();
    }

    @Override
    public String toString() {
      return "UNKNOWN";
    }
  };

  @Nullable private final Module myModule;
  @Nullable private final SpringFileSet myFileSet;
  @NotNull private Set<SpringModel> myDependencies = Set.of();

  protected SpringModel(@Nullable Module module) {
    this(module, null);
  }

  protected SpringModel(@Nullable Module module, @Nullable SpringFileSet fileSet) {
    myModule = module;
    myFileSet = fileSet;
  }

  /**
   * The models this context is made of; with checkActiveProfiles, only those of the active
   * profiles.
   */
  @NotNull
  public abstract Set<CommonSpringModel> getRelatedModels(boolean checkActiveProfiles);

  @NotNull
  public Set<CommonSpringModel> getRelatedModels() {
    return getRelatedModels(true);
  }

  @Override
  @Nullable
  public Module getModule() {
    return myModule;
  }

  @Nullable
  public SpringFileSet getFileSet() {
    return myFileSet;
  }

  @NotNull
  public Set<SpringModel> getDependencies() {
    return myDependencies;
  }

  public void setDependencies(@NotNull Set<SpringModel> dependencies) {
    myDependencies = dependencies;
  }

  /**
   * The profiles active for the module, none when there is no module.
   */
  @Nullable
  public Set<String> getActiveProfiles() {
    return myModule == null ? null : SpringProfilesService.getInstance(myModule.getProject()).getActiveProfiles(myModule);
  }

  @Override
  @NotNull
  public Collection<SpringBeanPointer<?>> getAllCommonBeans() {
    return SpringModelVisitorUtils.getAllBeans(this);
  }

  /**
   * The beans of the related models (only those of the active profiles, with checkActiveProfiles)
   * and of the contexts this one depends on.
   */
  @NotNull
  public Collection<SpringBeanPointer<?>> getAllCommonBeans(boolean checkActiveProfiles) {
    Set<SpringBeanPointer<?>> beans = new LinkedHashSet<>();
    for (CommonSpringModel model : getRelatedModels(checkActiveProfiles)) {
      beans.addAll(SpringModelVisitorUtils.getAllBeans(model));
    }
    for (SpringModel dependency : getDependencies()) {
      beans.addAll(dependency.getAllCommonBeans(checkActiveProfiles));
    }
    return beans;
  }

  /**
   * The beans of this model whose class is the named class or inherits from it; none when the class
   * does not resolve in the model's module (or the project, for a model of no module).
   */
  @NotNull
  @SuppressWarnings({"rawtypes", "unchecked"})
  public List<SpringBeanPointer> findBeansByPsiClassWithInheritance(@NotNull String className) {
    Module module = getModule();
    com.intellij.openapi.project.Project project = module != null ? module.getProject() : null;
    if (project == null) return List.of();
    com.intellij.psi.PsiClass psiClass = com.intellij.psi.JavaPsiFacade.getInstance(project)
      .findClass(className, module.getModuleWithDependenciesAndLibrariesScope(false));
    if (psiClass == null) return List.of();
    return (List)com.intellij.spring.model.utils.SpringModelSearchers.findBeans(
      this, com.intellij.spring.model.SpringModelSearchParameters.byClass(psiClass).withInheritors());
  }
}
