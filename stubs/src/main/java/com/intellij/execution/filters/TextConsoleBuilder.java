// Stand-in for the host IDE's TextConsoleBuilder: builds the console of a run.
package com.intellij.execution.filters;

import com.intellij.openapi.project.Project;
import com.intellij.psi.search.GlobalSearchScope;

public class TextConsoleBuilder {
  private final Project myProject;
  private final GlobalSearchScope myScope;

  public TextConsoleBuilder(Project project, GlobalSearchScope scope) {
    myProject = project;
    myScope = scope;
  }

  public Project getProject() {
    return myProject;
  }

  /** The files that links in the console's text point into. */
  public GlobalSearchScope getScope() {
    return myScope;
  }
}
