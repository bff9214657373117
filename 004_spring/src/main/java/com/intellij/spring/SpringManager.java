package com.intellij.spring;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiFile;
import com.intellij.spring.contexts.model.SpringModel;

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
}
