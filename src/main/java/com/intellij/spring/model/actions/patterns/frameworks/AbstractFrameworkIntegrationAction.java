package com.intellij.spring.model.actions.patterns.frameworks;

import com.intellij.openapi.module.Module;
import com.intellij.spring.model.actions.patterns.frameworks.ui.LibrariesInfo;
import com.intellij.spring.model.actions.patterns.frameworks.ui.TemplateInfo;

import java.util.List;

/**
 * An action that integrates a framework into a Spring module: what it is, which libraries it needs and
 * which bean templates it offers for the module.
 */
public abstract class AbstractFrameworkIntegrationAction {
  public abstract String getDescription();

  public abstract LibrariesInfo getLibrariesInfo(Module module);

  public abstract List<TemplateInfo> getTemplateInfos(Module module);
}
