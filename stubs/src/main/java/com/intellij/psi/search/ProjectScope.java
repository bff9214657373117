// Stand-in for the host IDE's ProjectScope: the scopes of a whole project.
package com.intellij.psi.search;

import com.intellij.openapi.project.Project;

public final class ProjectScope {
  private ProjectScope() {
  }

  /** The project's own files and its libraries. */
  public static GlobalSearchScope getAllScope(Project project) {
    return GlobalSearchScope.allScope(project);
  }

  /** The files of the project's content (the stand-in's project holds no library files). */
  public static GlobalSearchScope getProjectScope(Project project) {
    return GlobalSearchScope.allScope(project);
  }

  /** The files of the project's libraries: the stand-in's project is given its library classes among its input files, so all of them. */
  public static GlobalSearchScope getLibrariesScope(Project project) {
    return GlobalSearchScope.allScope(project);
  }
}
