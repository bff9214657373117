package com.intellij.spring.web.mvc.model;

import com.intellij.javaee.web.facet.WebFacet;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.psi.PsiElement;
import com.intellij.spring.facet.SpringFacet;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Hands out the Spring MVC model of a web application (application service).
 */
public abstract class SpringMVCModelService {
  public static SpringMVCModelService getInstance() {
    return ApplicationManager.getApplication().getService(SpringMVCModelService.class);
  }

  /**
   * The model of the web application the element belongs to, or null.
   */
  @Nullable
  public abstract SpringMVCModel getModel(@NotNull PsiElement element);

  @Nullable
  public abstract SpringMVCModel getModel(@NotNull WebFacet facet, @NotNull SpringFacet springFacet);

  /**
   * Drops what is kept for the web facet, so that a following test computes it anew.
   */
  public abstract void prepareForNextTest(@NotNull WebFacet webFacet);
}
