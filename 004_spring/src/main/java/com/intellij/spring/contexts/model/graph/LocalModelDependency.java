package com.intellij.spring.contexts.model.graph;

import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.NotNull;

/**
 * A link from a local model to a model it brings in, and the element that declares the link.
 */
public record LocalModelDependency(@NotNull LocalModelDependencyType type, @NotNull PsiElement identifyingElement) {
  @NotNull
  public static LocalModelDependency create(@NotNull LocalModelDependencyType type, @NotNull PsiElement identifyingElement) {
    return new LocalModelDependency(type, identifyingElement);
  }
}
