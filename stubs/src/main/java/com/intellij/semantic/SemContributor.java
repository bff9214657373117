// Stand-in for the host IDE's SemContributor: registers semantic element providers for a project.
package com.intellij.semantic;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.project.Project;

public abstract class SemContributor {
  static final ExtensionPointName<SemContributor> EP_NAME = ExtensionPointName.create("com.intellij.semContributor");

  /** Registers the providers for the project; contributors written for the older API register them without it. */
  public void registerSemProviders(SemRegistrar registrar, Project project) {
    registerSemProviders(registrar);
  }

  /** The older form, for contributors whose providers do not depend on the project. */
  public void registerSemProviders(SemRegistrar registrar) {
  }

  protected boolean isAvailable(Project project) {
    return true;
  }
}
