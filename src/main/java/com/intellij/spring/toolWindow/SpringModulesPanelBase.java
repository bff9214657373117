package com.intellij.spring.toolWindow;

import com.intellij.icons.AllIcons;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.ui.FinderRecursivePanel;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

/**
 * A column of modules in a Spring tool window view: each module by its name and icon; the subclass tells which
 * modules and what is shown for the selected one.
 */
public abstract class SpringModulesPanelBase extends FinderRecursivePanel<Module> {
  protected SpringModulesPanelBase(@NotNull Project project, @NotNull String groupId) {
    super(project, groupId);
  }

  @NotNull
  @Override
  protected String getItemText(Module module) {
    return module.getName();
  }

  @Override
  protected Icon getItemIcon(Module module) {
    return AllIcons.Nodes.Module;
  }
}
