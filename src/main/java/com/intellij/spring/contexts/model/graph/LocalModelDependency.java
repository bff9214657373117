package com.intellij.spring.contexts.model.graph;

import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.NotNull;

/**
 * A link from a local model to a model it brings in, the element that declares the link, and a text that names the link
 * to the user (empty when the kind says enough).
 */
public record LocalModelDependency(@NotNull String label, @NotNull LocalModelDependencyType type, @NotNull PsiElement identifyingElement) {
  public LocalModelDependency(@NotNull LocalModelDependencyType type, @NotNull PsiElement identifyingElement) {
    this("", type, identifyingElement);
  }

  @NotNull
  public static LocalModelDependency create(@NotNull LocalModelDependencyType type, @NotNull PsiElement identifyingElement) {
    return new LocalModelDependency(type, identifyingElement);
  }

  @NotNull
  public static LocalModelDependency create(@NotNull String label, @NotNull LocalModelDependencyType type,
                                            @NotNull PsiElement identifyingElement) {
    return new LocalModelDependency(label, type, identifyingElement);
  }
}
