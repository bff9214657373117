package com.intellij.spring.el;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiType;
import com.intellij.psi.impl.source.jsp.ELImplicitVariable;

import org.jetbrains.annotations.NotNull;

/**
 * A variable that a SpEL context offers (a query's entity name, a wrapped extension variable): a name and a
 * type, navigating to the element it was made for.
 */
public class SpringElContextVariable extends ELImplicitVariable {
  public SpringElContextVariable(@NotNull String name, PsiType type, @NotNull PsiElement context) {
    super(context, name, type, context);
  }
}
