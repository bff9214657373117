/*
 * Tells whether Spring is on a class path by looking up one marker class, either across the whole
 * project or in one module's scope.
 */
package com.intellij.spring;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.search.GlobalSearchScope;

import org.jetbrains.annotations.Nullable;

/**
 * Whether the Spring library is on the class path.
 */
public final class SpringLibraryUtil {
  /**
   * A class that every Spring application context library holds.
   */
  static final String SPRING_MARKER_CLASS = "org.springframework.context.ApplicationContext";

  private SpringLibraryUtil() {
  }

  public static boolean hasSpringLibrary(@Nullable Project project) {
    return project != null && JavaPsiFacade.getInstance(project).findClass(SPRING_MARKER_CLASS, GlobalSearchScope.allScope(project)) != null;
  }

  /**
   * Searches the module with its dependencies and libraries, test scope included by the true flag,
   * so a Spring library used only by tests still counts; a null module gives false.
   */
  public static boolean hasSpringLibrary(@Nullable Module module) {
    return module != null &&
           JavaPsiFacade.getInstance(module.getProject())
             .findClass(SPRING_MARKER_CLASS, GlobalSearchScope.moduleWithDependenciesAndLibrariesScope(module, true)) != null;
  }
}
