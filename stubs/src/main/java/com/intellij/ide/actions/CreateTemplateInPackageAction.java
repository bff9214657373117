// Stand-in for the host IDE's CreateTemplateInPackageAction: a New action for directories under source roots of given kinds, creating a named element in the package.
package com.intellij.ide.actions;

import com.intellij.ide.IdeView;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.LangDataKeys;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ProjectFileIndex;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.util.PsiNavigateUtil;

import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import javax.swing.Icon;

import org.jetbrains.jps.model.module.JpsModuleSourceRootType;

public abstract class CreateTemplateInPackageAction<T extends PsiElement> extends CreateFromTemplateAction<T> {
  private final Set<? extends JpsModuleSourceRootType<?>> mySourceRootTypes;

  protected CreateTemplateInPackageAction(Supplier<String> text, Supplier<String> description, Supplier<? extends Icon> icon,
                                          Set<? extends JpsModuleSourceRootType<?>> rootTypes) {
    super(text, description, icon);
    mySourceRootTypes = rootTypes;
  }

  @Override
  protected final T createFile(String name, String templateName, PsiDirectory dir) {
    return doCreate(dir, name, templateName);
  }

  /** Creates the element of the class name from the template in the directory; null when nothing was created. */
  protected abstract T doCreate(PsiDirectory dir, String className, String templateName);

  /** The element the editor goes to after creation; null for none. */
  protected abstract PsiElement getNavigationElement(T createdElement);

  @Override
  protected void postProcess(T createdElement, String templateName, Map<String, String> customProperties) {
    super.postProcess(createdElement, templateName, customProperties);
  }

  /** Available in a directory under a source root of the action's kinds. */
  @Override
  protected boolean isAvailable(DataContext dataContext) {
    Project project = CommonDataKeys.PROJECT.getData(dataContext);
    IdeView view = LangDataKeys.IDE_VIEW.getData(dataContext);
    if (project == null || view == null || view.getDirectories().length == 0) return false;
    ProjectFileIndex index = ProjectFileIndex.getInstance(project);
    for (PsiDirectory dir : view.getDirectories()) {
      if (index.isUnderSourceRootOfType(dir.getVirtualFile(), mySourceRootTypes)) return true;
    }
    return false;
  }

  /** Goes to the created element's navigation element. */
  protected void navigate(T createdElement) {
    PsiElement navigationElement = getNavigationElement(createdElement);
    if (navigationElement != null) PsiNavigateUtil.navigate(navigationElement);
  }
}
