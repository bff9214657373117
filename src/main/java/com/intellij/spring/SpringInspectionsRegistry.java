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

  /**
   * Adds files that the Spring inspections check when the project is built (com.intellij.spring.inspectionsRegistryAdditionalFilesContributor),
   * with checks of their own.
   */
  public abstract static class AdditionalFilesContributor {
    public static final ExtensionPointName<AdditionalFilesContributor> EP_NAME =
      ExtensionPointName.create("com.intellij.spring.inspectionsRegistryAdditionalFilesContributor");

    /** The files to check in the build. */
    public abstract java.util.Collection<com.intellij.openapi.vfs.VirtualFile> getAdditionalFilesToProcess(com.intellij.openapi.project.Project project,
                                                                                                       com.intellij.openapi.compiler.CompileContext context);

    /** The problems found in the file besides the inspections' own, with their levels; none by default. */
    public java.util.Map<com.intellij.codeInspection.ProblemDescriptor, com.intellij.codeHighlighting.HighlightDisplayLevel> checkAdditionally(com.intellij.psi.PsiFile file) {
      return new java.util.LinkedHashMap<>();
    }
  }
}
