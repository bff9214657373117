// Stand-in for the host IDE's TextConsoleBuilderFactory: makes console builders.
package com.intellij.execution.filters;

import com.intellij.openapi.project.Project;
import com.intellij.psi.search.GlobalSearchScope;

/**
 * One shared factory; each builder it makes only records the project and the search scope.
 */
public class TextConsoleBuilderFactory {
  private static final TextConsoleBuilderFactory ourInstance = new TextConsoleBuilderFactory();

  public static TextConsoleBuilderFactory getInstance() {
    return ourInstance;
  }

  public TextConsoleBuilder createBuilder(Project project, GlobalSearchScope scope) {
    return new TextConsoleBuilder(project, scope);
  }

  public TextConsoleBuilder createBuilder(Project project) {
    return new TextConsoleBuilder(project, GlobalSearchScope.allScope(project));
  }
}
