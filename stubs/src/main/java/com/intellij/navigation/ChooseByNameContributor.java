// Stand-in for the host IDE's ChooseByNameContributor: gives the names and the items of a "go to" popup.
package com.intellij.navigation;

import com.intellij.openapi.project.Project;

public interface ChooseByNameContributor {
  String[] getNames(Project project, boolean includeNonProjectItems);

  NavigationItem[] getItemsByName(String name, String pattern, Project project, boolean includeNonProjectItems);
}
