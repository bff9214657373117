/*
 * Root panel for the show-modules mode. It lists, in alphabetical order, the project's modules
 * whose repository search returns at least one bean, and opens a SpringRepositoriesPanel limited
 * to the selected module on the right.
 */
package com.intellij.spring.data.commons.view.panels;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.project.DumbService;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ui.configuration.ModulesAlphaComparator;
import com.intellij.spring.data.commons.view.SpringRepositoriesView;
import com.intellij.spring.toolWindow.SpringModulesPanelBase;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SpringRepositoriesModulesPanel extends SpringModulesPanelBase {

  public SpringRepositoriesModulesPanel(@NotNull Project project) {
    super(project, "SpringRepositoriesModulesPanel");
  }

  @NotNull
  @Override
  public List<Module> getListItems() {
    // Each module runs a full repository search here, and hasChildren runs it again per module, so
    // the cost grows with the module count.
    Module[] modules = ModuleManager.getInstance(getProject()).getModules();
    return Arrays.stream(modules)
                 .filter(module -> hasRepositories(module))
                 .sorted(ModulesAlphaComparator.INSTANCE)
                 .collect(Collectors.toList());
  }

  @Override
  public boolean hasChildren(Module module) {
    // Disposed modules and dumb mode, when indexes are not ready, report no children without
    // searching.
    if (module.isDisposed()) return false;
    if (DumbService.isDumb(getProject()) ) return false;
    return hasRepositories(module);
  }
  
  public boolean hasRepositories(Module module) {
    // Any non-empty search result counts, so a module qualifies even if its repositories come only
    // from dependencies or libraries in its scope.
    return SpringRepositoriesView.getRepositories(module).size() > 0;
  }

  @Nullable
  @Override
  protected JComponent createRightComponent(Module module) {
    return new SpringRepositoriesPanel(this, module);
  }
}
