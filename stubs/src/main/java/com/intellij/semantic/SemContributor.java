// Stand-in for the host IDE's SemContributor: registers semantic element providers for a project.
package com.intellij.semantic;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.project.Project;

public abstract class SemContributor {
  static final ExtensionPointName<SemContributor> EP_NAME = ExtensionPointName.create("com.intellij.semContributor");

  public abstract void registerSemProviders(SemRegistrar registrar, Project project);

  protected boolean isAvailable(Project project) {
    return true;
  }
}
