package com.intellij.spring.model.utils;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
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

  @NotNull
  public abstract CommonSpringModel getPsiClassSpringModel(@NotNull PsiClass psiClass);

  @NotNull
  public abstract CommonSpringModel getSpringModelByBean(@Nullable CommonSpringBean commonSpringBean);
}
