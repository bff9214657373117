/*
 * Finds the parameters that carry Spring Integration's Header annotation by asking the project's
 * JAM service.
 */
package com.intellij.spring.integration.util;

import com.intellij.jam.JamService;
import com.intellij.openapi.module.Module;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.spring.integration.model.jam.SpringIntegrationJamHeader;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SpringIntegrationJamUtil {

  private SpringIntegrationJamUtil() {
  }

  /**
   * Searches the module together with its dependencies and libraries, so annotated parameters in
   * library code are returned as well.
   */
  public static List<SpringIntegrationJamHeader> getJamHeaders(@NotNull Module module) {
    final JamService service = JamService.getJamService(module.getProject());
    final GlobalSearchScope scope = GlobalSearchScope.moduleWithDependenciesAndLibrariesScope(module);
    return service.getJamParameterElements(SpringIntegrationJamHeader.META.getJamKey(), "org.springframework.integration.annotation.Header", scope);
  }
}
