package com.intellij.spring;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiFile;
import com.intellij.spring.contexts.model.LocalAnnotationModel;
import com.intellij.spring.contexts.model.SpringModel;
import com.intellij.spring.profiles.SpringProfilesService;

import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The Spring contexts of the project's modules.
 */
public abstract class SpringManager {
  public static SpringManager getInstance(@NotNull Project project) {
    return project.getService(SpringManager.class);
  }

  /**
   * One model that combines all contexts of the module.
   */
  @NotNull
  public abstract SpringModel getCombinedModel(@NotNull Module module);

  /**
   * Every context of the module, with the dependencies between them set.
   */
  @NotNull
  public abstract Set<SpringModel> getAllModels(@NotNull Module module);

  /**
   * The context that the file configures, or null.
   */
  @Nullable
  public abstract SpringModel getSpringModelByFile(@NotNull PsiFile psiFile);

  /**
   * What the module's Spring models depend on (the outer model trackers), followed by the additional
   * objects: the dependencies of a cached value computed from the models.
   */
  @NotNull
  public abstract Object[] getModelsDependencies(@NotNull Module module, Object... additional);

  /**
   * The models configured for the module itself, without those found only through its dependencies
   * or by fallbacks.
   */
  @NotNull
  public abstract Set<SpringModel> getAllModelsWithoutDependencies(@NotNull Module module);

  /**
   * The local model of the annotated class in the module, taken for the module's active profiles; null when the class
   * gives none.
   */
  @Nullable
  public LocalAnnotationModel getLocalSpringModel(@NotNull PsiClass psiClass, @NotNull Module module) {
    Set<String> activeProfiles = SpringProfilesService.getInstance(module.getProject()).getActiveProfiles(module);
    return SpringLocalModelFactory.getInstance().getOrCreateLocalAnnotationModel(psiClass, module, activeProfiles);
  }

  /**
   * The models the file belongs to; empty when it belongs to none.
   */
  @NotNull
  public Set<SpringModel> getSpringModelsByFile(@NotNull PsiFile file) {
    SpringModel model = getSpringModelByFile(file);
    return model == null ? Set.of() : Set.of(model);
  }
}
