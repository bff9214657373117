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
  public abstract CommonSpringModel getSpringModel(@Nullable PsiElement psiElement);

  @NotNull
  public abstract CommonSpringModel getPsiClassSpringModel(@NotNull PsiClass psiClass);

  @NotNull
  public abstract CommonSpringModel getSpringModelByBean(@Nullable CommonSpringBean commonSpringBean);
}
