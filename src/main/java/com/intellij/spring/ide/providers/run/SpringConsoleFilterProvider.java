/*
 * Supplies console filters for bean names and autowired-member links only in initialized projects
 * configured for Spring; any other project gets an empty filter array.
 */
package com.intellij.spring.ide.providers.run;

import com.intellij.execution.filters.ConsoleFilterProvider;
import com.intellij.execution.filters.Filter;
import com.intellij.openapi.application.ReadAction;
import com.intellij.openapi.project.Project;
import com.intellij.spring.model.utils.SpringCommonUtils;

import org.jetbrains.annotations.NotNull;

public class SpringConsoleFilterProvider implements ConsoleFilterProvider {
  @Override
  public Filter @NotNull [] getDefaultFilters(@NotNull Project project) {
    return isSpringProject(project) ? new Filter[] { new BeanNameFilter(), new AutowireMethodFieldLinkFilter() } : Filter.EMPTY_ARRAY;
  }

  private static boolean isSpringProject(@NotNull Project project) {
    // Checking initialization first skips the blocking read action and Spring lookup for a project
    // that is not set up yet.
    return project.isInitialized() && ReadAction.computeBlocking(() -> SpringCommonUtils.isSpringConfigured(project));
  }

}
