/*
 * Popup variant of the Spring Integration diagram action, built on ShowDiagramPopup. It keeps an
 * optional smart pointer to its origin element and passes it to a fresh
 * SpringIntegrationDiagramProvider whenever the base class asks for a provider. When a mouse event
 * triggered the action, the popup is placed at the mouse position.
 */
package com.intellij.spring.integration.diagram.actions;

import com.intellij.diagram.DiagramProvider;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.psi.PsiElement;
import com.intellij.psi.SmartPointerManager;
import com.intellij.psi.SmartPsiElementPointer;
import com.intellij.spring.integration.diagram.SpringIntegrationDiagramProvider;
import com.intellij.ui.awt.RelativePoint;
import com.intellij.uml.core.actions.ShowDiagramPopup;

import icons.SpringIntegrationIcons;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class OpenSpringIntegrationDiagramPopupAction extends ShowDiagramPopup {

  @Nullable
  private final SmartPsiElementPointer<PsiElement> myPointer;

  public OpenSpringIntegrationDiagramPopupAction(@Nullable PsiElement element) {
    getTemplatePresentation().setText("Spring Integration Diagram (popup)");
    getTemplatePresentation().setIcon(SpringIntegrationIcons.SpringIntegration);
    myPointer = element != null ? SmartPointerManager.createPointer(element) : null;
  }

  public OpenSpringIntegrationDiagramPopupAction() {
    this(null);
  }

  /**
   * Never hidden or disabled, whatever the context.
   */
  public void update(final AnActionEvent e) {
    e.getPresentation().setEnabled(true);
    e.getPresentation().setVisible(true);
  }

  @Nullable
  public DiagramProvider getProvider(final AnActionEvent e) {
    return new SpringIntegrationDiagramProvider(myPointer);
  }

  /**
   * When the triggering input was a mouse event, the popup opens at that point. Keyboard input, or
   * no input event at all, falls back to the base class's placement.
   */
  @Override
  @NotNull
  protected RelativePoint getLocation(final DataContext context, final AnActionEvent e) {
    final InputEvent inputEvent = e.getInputEvent();
    if (inputEvent instanceof MouseEvent) {
      return new RelativePoint((MouseEvent)inputEvent);
    }
    return super.getLocation(context, e);
  }
}
