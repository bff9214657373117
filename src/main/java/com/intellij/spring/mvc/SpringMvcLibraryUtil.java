package com.intellij.spring.mvc;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.patterns.PatternCondition;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiElement;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.spring.model.utils.SpringCommonUtils;
import com.intellij.util.ProcessingContext;

import org.jetbrains.annotations.Nullable;

/**
 * Whether the Spring MVC library (spring-webmvc) is on the class path.
 */
public final class SpringMvcLibraryUtil {
  /**
   * The front controller that every Spring MVC library holds.
   */
  static final String SPRING_MVC_MARKER_CLASS = "org.springframework.web.servlet.DispatcherServlet";

  /**
   * Accepts elements of a project that has the Spring MVC library; used to limit UAST patterns to such projects.
   */
  public static final PatternCondition<PsiElement> IS_SPRING_MVC_PROJECT = new PatternCondition<>("isSpringMvcProject") {
    @Override
    public boolean accepts(PsiElement element, ProcessingContext context) {
      return hasSpringMvcLibrary(element.getProject());
    }
  };

  private SpringMvcLibraryUtil() {
  }

  public static boolean hasSpringMvcLibrary(@Nullable Project project) {
    return project != null &&
           JavaPsiFacade.getInstance(project).findClass(SPRING_MVC_MARKER_CLASS, GlobalSearchScope.allScope(project)) != null;
  }

  public static boolean hasSpringMvcLibrary(@Nullable Module module) {
    return module != null &&
           JavaPsiFacade.getInstance(module.getProject())
             .findClass(SPRING_MVC_MARKER_CLASS, GlobalSearchScope.moduleWithDependenciesAndLibrariesScope(module, true)) != null;
  }

  /**
   * Spring MVC is enabled in a project that is Spring-configured and has the Spring MVC library.
   */
  public static boolean isSpringMVCEnabled(@Nullable Project project) {
    return project != null && SpringCommonUtils.isSpringConfigured(project) && hasSpringMvcLibrary(project);
  }

  /**
   * Spring MVC is enabled in a module that is Spring-configured and has the Spring MVC library.
   */
  public static boolean isSpringMVCEnabled(@Nullable Module module) {
    return SpringCommonUtils.isSpringConfigured(module) && hasSpringMvcLibrary(module);
  }
}
