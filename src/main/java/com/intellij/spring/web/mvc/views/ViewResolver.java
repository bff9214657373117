package com.intellij.spring.web.mvc.views;

import com.intellij.psi.PsiElement;
import com.intellij.spring.web.mvc.model.SpringMVCModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A view resolver of a Spring MVC application, as the IDE follows it: turns a view name returned by a controller into
 * the view file (e.g. a JSP).
 */
public abstract class ViewResolver {
  /**
   * The view the name finally stands for, seen from the context element; null when this resolver does not resolve it.
   */
  @Nullable
  public abstract PsiElement resolveFinalView(@NotNull PsiElement context, @NotNull String viewName, @NotNull SpringMVCModel model);
}
