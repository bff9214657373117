package com.intellij.spring.initializr;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.roots.ModifiableRootModel;

/**
 * A step that runs after a module made from a Spring Initializr project has been set up (for example, handing the
 * module's build file to its build tool). Registered on {@link #EP_NAME}.
 */
public abstract class SpringInitializrModuleBuilderPostTask {
  public static final ExtensionPointName<SpringInitializrModuleBuilderPostTask> EP_NAME =
    ExtensionPointName.create("com.intellij.spring.initializr.moduleBuilderPostTask");

  /**
   * Runs the step for the module just set up.
   *
   * @return whether the remaining steps should run too: true when this step did not take charge of the module
   */
  public abstract boolean runAfterSetup(ModifiableRootModel modifiableRootModel);
}
