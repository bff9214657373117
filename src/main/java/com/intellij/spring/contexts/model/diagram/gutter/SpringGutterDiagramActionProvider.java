package com.intellij.spring.contexts.model.diagram.gutter;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.psi.PsiElement;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * Offers the actions that open a diagram of the Spring context from the gutter mark of a Spring
 * configuration; each provider decides for itself whether its diagram fits the element.
 */
public interface SpringGutterDiagramActionProvider {
  ExtensionPointName<SpringGutterDiagramActionProvider> EP_NAME =
    ExtensionPointName.create("com.intellij.spring.gutterDiagramActionProvider");

  /**
   * The actions that open a diagram for the element the gutter mark stands on; empty when the
   * provider's diagram does not fit it.
   */
  @NotNull
  Set<AnAction> getOpenDiagramActions(@NotNull PsiElement origin);

}
