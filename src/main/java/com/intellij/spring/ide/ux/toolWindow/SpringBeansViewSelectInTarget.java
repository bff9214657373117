/*
 * Adds the Spring beans tool window to the platform's Select In targets. canSelect rejects dumb
 * mode, projects without the Spring library, an unavailable beans view, files outside any module
 * and elements with no pointer. Only after those checks pass does selectIn pass the whole context
 * to the project's SpringToolWindowService.
 */
package com.intellij.spring.ide.ux.toolWindow;

import com.intellij.ide.SelectInContext;
import com.intellij.ide.SelectInTarget;
import com.intellij.microservices.jvm.beans.BeansViewOpener;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.project.DumbService;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.spring.SpringLibraryUtil;
import com.intellij.spring.core.analysis.services.SpringBundle;

import org.jetbrains.annotations.NotNull;

public class SpringBeansViewSelectInTarget implements SelectInTarget  {
  @Override
  public String toString() {
    return SpringBundle.message("spring");
  }

  @Override
  public boolean isAvailable(@NotNull Project project) {
    return SpringLibraryUtil.hasSpringLibrary(project);
  }

  @Override
  public String getToolWindowId() {
    return "Beans";
  }

  @Override
  public float getWeight() {
    // The weight sets where this target sorts among the other Select In targets.
    return 3.0f;
  }

  @Override
  public boolean canSelect(SelectInContext context) {
    Project project = context.getProject();
    // The checks run in this order so that dumb mode and missing Spring support exit before any
    // per-element lookup is made.
    if (DumbService.isDumb(project) || !SpringLibraryUtil.hasSpringLibrary(project) || !BeansViewOpener.isAvailable(project)) {
      return false;
    }
    final Object selector = context.getSelectorInFile();
    if (selector instanceof PsiElement psiElement) {
      // A file that belongs to no module is rejected here even if its element could otherwise
      // yield a pointer.
      if (ModuleUtilCore.findModuleForFile(context.getVirtualFile(), context.getProject()) == null) {
        return false;
      }
      return SpringToolWindowServiceKt.getPointer(psiElement) != null;
    }
    // A selector that is not a PSI element, including a null one, is never selectable.
    return false;
  }

  @Override
  public void selectIn(SelectInContext context, boolean requestFocus) {
    SpringToolWindowService.getInstance(context.getProject()).selectIn(context);
  }
}
