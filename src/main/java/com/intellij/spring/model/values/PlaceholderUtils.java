package com.intellij.spring.model.values;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;

import org.jetbrains.annotations.NotNull;

/**
 * Finds property placeholders such as {@code ${db.url}} in text and makes references of them.
 */
public abstract class PlaceholderUtils {
  public static PlaceholderUtils getInstance() {
    return ApplicationManager.getApplication().getService(PlaceholderUtils.class);
  }

  /**
   * One property reference for each placeholder in the element's text.
   */
  public abstract PsiReference @NotNull [] createPlaceholderPropertiesReferences(@NotNull PsiElement element);
}
