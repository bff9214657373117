package com.intellij.spring.model.actions.patterns.frameworks;

import com.intellij.openapi.module.Module;
import com.intellij.spring.model.actions.patterns.frameworks.ui.LibrariesInfo;
import com.intellij.spring.model.actions.patterns.frameworks.ui.TemplateInfo;

import java.util.List;

/**
 * Describes how a framework is brought into a Spring module: the libraries it needs and the bean
 * templates it adds to a context file.
 */
public interface FrameworkSupportProvider {
  String getDescription();

  LibrariesInfo getLibrariesInfo(Module module);

  List<TemplateInfo> getTemplateInfos(Module module);
}
