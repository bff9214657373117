/*
 * Fills the Spring Data tool window with a single content that holds a SpringRepositoriesView for
 * the project, with an empty display name.
 */
package com.intellij.spring.data.commons.view;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.wm.ToolWindow;
import com.intellij.openapi.wm.ToolWindowFactory;
import com.intellij.ui.content.ContentFactory;

import org.jetbrains.annotations.NotNull;

/**
 * The Spring Data tool window: its content is the repositories view.
 */
public final class SpringRepositoriesToolWindowFactory implements ToolWindowFactory {
  @Override
  public void createToolWindowContent(@NotNull Project project, @NotNull ToolWindow toolWindow) {
    toolWindow.getContentManager().addContent(ContentFactory.getInstance().createContent(new SpringRepositoriesView(project), "", false));
  }
}
