package com.intellij.spring;

import com.intellij.codeInspection.LocalInspectionTool;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.extensions.ExtensionPointName;

import org.jetbrains.annotations.NotNull;

/**
 * The inspections that check Spring models.
 */
public abstract class SpringInspectionsRegistry {
  public static SpringInspectionsRegistry getInstance() {
    return ApplicationManager.getApplication().getService(SpringInspectionsRegistry.class);
  }

  public abstract Class<? extends LocalInspectionTool> @NotNull [] getSpringInspectionClasses();

  public abstract Class<? extends LocalInspectionTool> @NotNull [] getTestSpringInspectionClasses();

  public abstract Class<? extends LocalInspectionTool> getTestSpringModelInspectionClass();

  /**
   * Adds the inspections of a framework part.
   */
  public interface Contributor {
    ExtensionPointName<Contributor> EP_NAME = ExtensionPointName.create("com.intellij.spring.inspectionsRegistryContributor");

    Class<? extends LocalInspectionTool> @NotNull [] getInspectionClasses();
  }
}
