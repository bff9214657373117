// Stand-in for the host IDE's RunConfigurationModule: the module of a run configuration, stored by its name.
package com.intellij.execution.configurations;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.project.Project;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.search.GlobalSearchScope;

import org.jdom.Element;

/**
 * Keeps a module and its name; getModule looks the module up by name on first use and caches it,
 * and readExternal clears the cached module so the next getModule looks up the stored name again.
 */
public class RunConfigurationModule {
  private final Project myProject;
  private Module myModule;
  private String myModuleName;

  public RunConfigurationModule(Project project) {
    myProject = project;
  }

  public Project getProject() {
    return myProject;
  }

  public Module getModule() {
    if (myModule == null && myModuleName != null) myModule = ModuleManager.getInstance(myProject).findModuleByName(myModuleName);
    return myModule;
  }

  public void setModule(Module module) {
    myModule = module;
    myModuleName = module == null ? null : module.getName();
  }

  public String getModuleName() {
    return myModuleName;
  }

  /** The scope that classes of the configuration are found in: the module with its dependencies, else the whole project. */
  public GlobalSearchScope getSearchScope() {
    Module module = getModule();
    return module != null ? GlobalSearchScope.moduleWithDependenciesAndLibrariesScope(module, true) : GlobalSearchScope.allScope(myProject);
  }

  public PsiClass findClass(String qualifiedName) {
    if (qualifiedName == null) return null;
    // A '$' becomes '.', so "a.Outer$Inner" is looked up as "a.Outer.Inner".
    return JavaPsiFacade.getInstance(myProject).findClass(qualifiedName.replace('$', '.'), getSearchScope());
  }

  public void readExternal(Element element) {
    Element module = element.getChild("module");
    myModuleName = module == null ? null : module.getAttributeValue("name");
    myModule = null;
  }

  public void writeExternal(Element parent) {
    if (myModuleName != null) parent.addContent(new Element("module").setAttribute("name", myModuleName));
  }
}
