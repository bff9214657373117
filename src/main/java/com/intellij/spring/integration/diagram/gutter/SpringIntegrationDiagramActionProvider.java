/*
 * Supplies the diagram actions for a Spring gutter icon. For the element the icon sits on, it
 * returns both the in-editor and the popup Spring Integration diagram action, but only when the
 * element's module uses Spring Integration and the Spring model of its file has message channels.
 * In every other case, including an element with no module or a file with no Spring model, the
 * result is an empty set.
 */
package com.intellij.spring.integration.diagram.gutter;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.psi.PsiElement;
import com.intellij.spring.SpringManager;
import com.intellij.spring.contexts.model.SpringModel;
import com.intellij.spring.contexts.model.diagram.gutter.SpringGutterDiagramActionProvider;
import com.intellij.spring.integration.diagram.actions.OpenSpringIntegrationDiagramInEditorAction;
import com.intellij.spring.integration.diagram.actions.OpenSpringIntegrationDiagramPopupAction;
import com.intellij.spring.integration.util.SpringIntegrationUtil;
import com.intellij.util.containers.ContainerUtil;

import java.util.Collections;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class SpringIntegrationDiagramActionProvider implements SpringGutterDiagramActionProvider {

  @NotNull
  @Override
  public Set<AnAction> getOpenDiagramActions(@NotNull final PsiElement origin) {
    final Module module = ModuleUtilCore.findModuleForPsiElement(origin);
    if (module != null && SpringIntegrationUtil.isSpringIntegrationUsed(module)) {
      SpringModel model = SpringManager.getInstance(module.getProject()).getSpringModelByFile(origin.getContainingFile());
      if (model != null && SpringIntegrationUtil.hasMessageChannels(model)) {
        // A linked set keeps the editor action ahead of the popup action in iteration order.
        final Set<AnAction> diagrams = ContainerUtil.newLinkedHashSet();
        diagrams.add(new OpenSpringIntegrationDiagramInEditorAction(origin));
        diagrams.add(new OpenSpringIntegrationDiagramPopupAction(origin));
        return diagrams;
      }
      return Collections.emptySet();
    }
    return Collections.emptySet();
  }
}
