// Stand-in for the host IDE's GoToSymbolProvider: a "go to symbol" contributor that collects names and items module by module.
package com.intellij.util.xml.model.gotosymbol;

import com.intellij.navigation.ChooseByNameContributor;
import com.intellij.navigation.NavigationItem;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.swing.Icon;

public abstract class GoToSymbolProvider implements ChooseByNameContributor {
  protected abstract void addNames(Module module, Set<String> result);

  protected abstract void addItems(Module module, String name, List<NavigationItem> result);

  protected abstract boolean acceptModule(Module module);

  @Override
  public String[] getNames(Project project, boolean includeNonProjectItems) {
    // A name that several modules give appears once, at the place where it was first added.
    Set<String> result = new LinkedHashSet<>();
    for (Module module : ModuleManager.getInstance(project).getModules()) {
      if (acceptModule(module)) addNames(module, result);
    }
    return result.toArray(String[]::new);
  }

  @Override
  public NavigationItem[] getItemsByName(String name, String pattern, Project project, boolean includeNonProjectItems) {
    List<NavigationItem> result = new ArrayList<>();
    for (Module module : ModuleManager.getInstance(project).getModules()) {
      if (acceptModule(module)) addItems(module, name, result);
    }
    return result.toArray(NavigationItem[]::new);
  }

  /** An item that goes to a PSI element, shown with a name and an icon. */
  public static class BaseNavigationItem implements NavigationItem {
    private final PsiElement myPsiElement;
    private final String myText;
    private final Icon myIcon;

    public BaseNavigationItem(PsiElement psiElement, String text, Icon icon) {
      myPsiElement = psiElement;
      myText = text;
      myIcon = icon;
    }

    public PsiElement getNavigationElement() {
      return myPsiElement;
    }

    public Icon getIcon(boolean open) {
      return myIcon;
    }

    @Override
    public String getName() {
      return myText;
    }
  }
}
