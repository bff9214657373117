// Stand-in for the host IDE's DomElementsNavigationManager: the project's ways of navigating to DOM elements, by name.
package com.intellij.util.xml;

import com.intellij.openapi.project.Project;

public abstract class DomElementsNavigationManager {
  public static final String DEFAULT_PROVIDER_NAME = "DEFAULT_PROVIDER_NAME";

  public static DomElementsNavigationManager getManager(Project project) {
    return project.getService(DomElementsNavigationManager.class);
  }

  public abstract DomElementNavigationProvider getDomElementsNavigateProvider(String providerName);
}
