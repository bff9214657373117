package com.intellij.spring.contexts.model;

import com.intellij.openapi.module.Module;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassOwner;
import com.intellij.spring.SpringLocalModelFactory;
import com.intellij.spring.contexts.model.impl.CombinedSpringModelImpl;
import com.intellij.spring.model.utils.SpringCommonUtils;

import java.util.LinkedHashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public final class SpringLocalModelUtils {
  private SpringLocalModelUtils() {
  }

  /**
   * The classes of the file that are configurations, directly or through a meta-annotation.
   */
  @NotNull
  public static Set<PsiClass> getConfigurationPsiClasses(@NotNull PsiClassOwner file) {
    Set<PsiClass> configurations = new LinkedHashSet<>();
    for (PsiClass psiClass : file.getClasses()) {
      if (SpringCommonUtils.isConfigurationOrMeta(psiClass)) configurations.add(psiClass);
    }
    return configurations;
  }

  /**
   * One context made of the local models of the classes, built with the given active profiles;
   * none when no class gives a model.
   */
  @NotNull
  public static Set<SpringModel> getLocalAnnotationModels(@NotNull Module module, @NotNull Set<PsiClass> psiClasses, @NotNull Set<String> activeProfiles) {
    Set<LocalAnnotationModel> models = new LinkedHashSet<>();
    for (PsiClass psiClass : psiClasses) {
      LocalAnnotationModel model = SpringLocalModelFactory.getInstance().getOrCreateLocalAnnotationModel(psiClass, module, activeProfiles);
      if (model != null) models.add(model);
    }
    return models.isEmpty() ? Set.of() : Set.of(new CombinedSpringModelImpl(models, module));
  }
}
