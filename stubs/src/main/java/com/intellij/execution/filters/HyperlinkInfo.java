// Stand-in for the host IDE's HyperlinkInfo: what clicking a link in the console does.
package com.intellij.execution.filters;

import com.intellij.openapi.project.Project;

@FunctionalInterface
public interface HyperlinkInfo {
  void navigate(Project project);
}
