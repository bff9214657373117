/*
 * Adapts a FrameworkSupportProvider into an AbstractFrameworkIntegrationAction. It forwards the
 * description, libraries info and template info requests to the provider given at construction, so
 * the action adds no logic of its own.
 */
package com.intellij.spring.ws.actions.generate.patterns.transport;

import com.intellij.openapi.module.Module;
import com.intellij.spring.model.actions.patterns.frameworks.AbstractFrameworkIntegrationAction;
import com.intellij.spring.model.actions.patterns.frameworks.FrameworkSupportProvider;
import com.intellij.spring.model.actions.patterns.frameworks.ui.LibrariesInfo;
import com.intellij.spring.model.actions.patterns.frameworks.ui.TemplateInfo;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class BasicDelegateFrameworkIntegrationAction extends AbstractFrameworkIntegrationAction {
  /**
   * Set once in the constructor and never reassigned. Every getter reads it and passes the module
   * through unchanged.
   */
  private FrameworkSupportProvider mySupportProvider;

  public BasicDelegateFrameworkIntegrationAction(@NotNull FrameworkSupportProvider supportProvider) {
    mySupportProvider = supportProvider;
  }

  public String getDescription() {
    return mySupportProvider.getDescription();
  }

  public LibrariesInfo getLibrariesInfo(Module module) {
    return mySupportProvider.getLibrariesInfo(module);
  }

  public List<TemplateInfo> getTemplateInfos(Module module) {
    return mySupportProvider.getTemplateInfos(module);
  }
}
