/*
 * Editor action that opens the Spring Integration diagram through the ShowDiagram base action. It
 * holds an optional smart pointer to the element it was created for and passes that pointer to a
 * new SpringIntegrationDiagramProvider each time the base class asks for a provider.
 */
package com.intellij.spring.integration.diagram.actions;

import com.intellij.diagram.DiagramProvider;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.psi.PsiElement;
import com.intellij.psi.SmartPointerManager;
import com.intellij.psi.SmartPsiElementPointer;
import com.intellij.spring.integration.diagram.SpringIntegrationDiagramProvider;
import com.intellij.uml.core.actions.ShowDiagram;

import icons.SpringIntegrationIcons;

import org.jetbrains.annotations.Nullable;

public class OpenSpringIntegrationDiagramInEditorAction extends ShowDiagram {

  @Nullable private final SmartPsiElementPointer<PsiElement> myPointer;

  public OpenSpringIntegrationDiagramInEditorAction() {
    this(null);
  }

  public OpenSpringIntegrationDiagramInEditorAction(PsiElement element) {
    getTemplatePresentation().setText("Spring Integration Diagram");
    getTemplatePresentation().setIcon(SpringIntegrationIcons.SpringIntegration);
    // A smart pointer rather than the element itself, so the reference can outlive reparsing of
    // the file; it is null when no element is given.
    myPointer = element != null ? SmartPointerManager.createPointer(element) : null;
  }

  /**
   * Always enabled and visible, whatever the event's context.
   */
  public void update(final AnActionEvent e) {
    e.getPresentation().setEnabled(true);
    e.getPresentation().setVisible(true);
  }

  @Nullable
  public DiagramProvider getProvider(AnActionEvent e) {
    return new SpringIntegrationDiagramProvider(myPointer);
  }
}
