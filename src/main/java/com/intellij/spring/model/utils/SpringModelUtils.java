package com.intellij.spring.model.utils;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.spring.CommonSpringModel;
import com.intellij.spring.model.CommonSpringBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Finds the Spring model that an element belongs to.
 */
public abstract class SpringModelUtils {
  public static SpringModelUtils getInstance() {
    return ApplicationManager.getApplication().getService(SpringModelUtils.class);
  }

  @NotNull
  /**
   * The combined model of every Spring context of the element's module; the element's own model when it is in no module.
   */
  public CommonSpringModel getModuleCombinedSpringModel(@Nullable PsiElement psiElement) {
    com.intellij.openapi.module.Module module = psiElement == null ? null : com.intellij.openapi.module.ModuleUtilCore.findModuleForPsiElement(psiElement);
    if (module == null) return getSpringModel(psiElement);
    return com.intellij.spring.SpringManager.getInstance(module.getProject()).getCombinedModel(module);
  }

  public abstract CommonSpringModel getSpringModel(@Nullable PsiElement psiElement);

  /**
   * Whether the file is no Spring XML configuration file at all, or is one that a Spring model of its
   * module uses. The models looked at are those of the module with (or without) the ones found
   * through its dependencies, and with (or without) the models of autodetected file sets. A
   * configuration file outside every module is not used.
   */
  @NotNull
  public ConfigurationCheckResult isUsedOrNotConfigurationFile(@NotNull PsiFile file, boolean withDependencies, boolean withAutodetected) {
    if (!(file instanceof com.intellij.psi.xml.XmlFile xmlFile) || !com.intellij.spring.dom.SpringDomUtils.isSpringXml(xmlFile)) {
      return new ConfigurationCheckResult(true);
    }
    com.intellij.openapi.module.Module module = com.intellij.openapi.module.ModuleUtilCore.findModuleForPsiElement(file);
    if (module == null) return new ConfigurationCheckResult(false);
    com.intellij.spring.SpringManager manager = com.intellij.spring.SpringManager.getInstance(module.getProject());
    for (com.intellij.spring.contexts.model.SpringModel model : withDependencies ? manager.getAllModels(module)
                                                                               : manager.getAllModelsWithoutDependencies(module)) {
      com.intellij.spring.facet.SpringFileSet fileSet = model.getFileSet();
      if (!withAutodetected && fileSet != null && fileSet.isAutodetected()) continue;
      if (model.getConfigFiles().contains(file)) return new ConfigurationCheckResult(true);
    }
    return new ConfigurationCheckResult(false);
  }

  /**
   * The answer of {@link #isUsedOrNotConfigurationFile}.
   */
  public static final class ConfigurationCheckResult {
    public final boolean checkResult;

    public ConfigurationCheckResult(boolean checkResult) {
      this.checkResult = checkResult;
    }
  }

  @NotNull
  public abstract CommonSpringModel getPsiClassSpringModel(@NotNull PsiClass psiClass);

  @NotNull
  public abstract CommonSpringModel getSpringModelByBean(@Nullable CommonSpringBean commonSpringBean);
}
