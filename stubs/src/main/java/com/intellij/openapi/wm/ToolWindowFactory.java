// Stand-in for the host IDE's ToolWindowFactory: makes the content of a tool window that the descriptor registers.
package com.intellij.openapi.wm;

import com.intellij.openapi.project.Project;

public interface ToolWindowFactory {
  void createToolWindowContent(Project project, ToolWindow toolWindow);
}
