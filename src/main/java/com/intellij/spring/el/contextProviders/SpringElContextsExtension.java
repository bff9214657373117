package com.intellij.spring.el.contextProviders;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiVariable;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;

/**
 * Adds variables to SpEL expressions in a given context (query parameters, batch job parameters, message
 * payloads...). Every extension is asked for every SpEL context; one that does not apply answers an empty
 * collection.
 */
public abstract class SpringElContextsExtension {
  public static final ExtensionPointName<SpringElContextsExtension> EP_NAME =
    ExtensionPointName.create("com.intellij.spring.el.contexts");

  /**
   * The variables this extension offers to the SpEL text of the given element; its context (getContext())
   * is the element that hosts the expression.
   */
  @NotNull
  public abstract Collection<? extends PsiVariable> getContextVariables(@NotNull PsiElement contextElement);
}
