/*
 * Gives the stereotype components of one module or of a whole project. A module's model is a
 * module service. The project model is built anew on each call and joins the components of the
 * modules in the order the module manager lists them. Configurations are found by filtering the
 * components by type, so a subclass only has to supply component lists.
 */
package com.intellij.spring.model.jam;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.project.Project;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.spring.model.jam.stereotype.SpringConfiguration;
import com.intellij.spring.model.jam.stereotype.SpringStereotypeElement;

import java.util.ArrayList;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * The stereotype components of a module.
 */
public abstract class SpringJamModel {
  @NotNull
  public static SpringJamModel getModel(@NotNull Module module) {
    // Found as a module-level service, so the implementation depends on how the service is
    // registered.
    return module.getService(SpringJamModel.class);
  }

  @NotNull
  public abstract List<SpringStereotypeElement> getStereotypeComponents();

  @NotNull
  public abstract List<SpringStereotypeElement> getStereotypeComponents(@NotNull GlobalSearchScope scope);

  /**
   * The model of all the modules of the project: it finds the components of each module.
   */
  @NotNull
  public static SpringJamModel getModel(@NotNull Project project) {
    // This instance holds no cache, so each query walks all modules again.
    return new ProjectModel(project);
  }

  /**
   * The configurations among the stereotype components in the scope.
   */
  @NotNull
  public List<SpringConfiguration> getConfigurations(@NotNull GlobalSearchScope scope) {
    List<SpringConfiguration> configurations = new ArrayList<>();
    for (SpringStereotypeElement element : getStereotypeComponents(scope)) {
      // Keeps only the configurations, in the order the components come.
      if (element instanceof SpringConfiguration configuration) configurations.add(configuration);
    }
    return configurations;
  }

  /**
   * The stereotype components of the module in the scope.
   */
  @NotNull
  public List<SpringStereotypeElement> getStereotypeComponents(@NotNull GlobalSearchScope scope, @NotNull Module module) {
    // Ignores this model's own components and delegates to the module's model. The answer for a
    // module is therefore the same whichever instance is called.
    return getModel(module).getStereotypeComponents(scope);
  }

  /**
   * The configurations of the module in the scope.
   */
  @NotNull
  public List<SpringConfiguration> getConfigurations(@NotNull GlobalSearchScope scope, @NotNull Module module) {
    return getModel(module).getConfigurations(scope);
  }

  private static final class ProjectModel extends SpringJamModel {
    private final Project myProject;

    private ProjectModel(@NotNull Project project) {
      myProject = project;
    }

    @Override
    public @NotNull List<SpringStereotypeElement> getStereotypeComponents() {
      List<SpringStereotypeElement> result = new ArrayList<>();
      for (Module module : ModuleManager.getInstance(myProject).getModules()) {
        // The lists are joined without removing duplicates, so a component returned by two modules
        // appears twice.
        result.addAll(getModel(module).getStereotypeComponents());
      }
      return result;
    }

    @Override
    public @NotNull List<SpringStereotypeElement> getStereotypeComponents(@NotNull GlobalSearchScope scope) {
      List<SpringStereotypeElement> result = new ArrayList<>();
      for (Module module : ModuleManager.getInstance(myProject).getModules()) {
        // The same walk as above, with the scope passed on to each module's model.
        result.addAll(getModel(module).getStereotypeComponents(scope));
      }
      return result;
    }
  }
}
