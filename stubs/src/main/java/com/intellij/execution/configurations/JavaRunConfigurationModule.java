// Stand-in for the host IDE's JavaRunConfigurationModule: the module of a Java run configuration, which finds its classes.
package com.intellij.execution.configurations;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.project.Project;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.search.GlobalSearchScope;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class JavaRunConfigurationModule extends RunConfigurationModule {
  private final boolean myClassesInLibraries;

  public JavaRunConfigurationModule(Project project, boolean classesInLibs) {
    super(project);
    myClassesInLibraries = classesInLibs;
  }

  /** The class of the name, checked: a module must be set and the class found in it. */
  public PsiClass checkModuleAndClassName(String className, String expectedClassMessage) throws RuntimeConfigurationException {
    if (className == null || className.isBlank()) throw new RuntimeConfigurationError(expectedClassMessage);
    if (getModule() == null) throw new RuntimeConfigurationError("Module not specified");
    PsiClass psiClass = findClass(className);
    if (psiClass == null) throw new RuntimeConfigurationWarning("Class '" + className + "' not found in module " + getModule().getName());
    return psiClass;
  }

  /** The modules that can run the class: the module that holds it and those that depend on it; all modules when it is not found. */
  public static Collection<Module> getModulesForClass(Project project, String className) {
    Module[] all = ModuleManager.getInstance(project).getModules();
    if (className == null) return List.of(all);
    PsiClass psiClass = JavaPsiFacade.getInstance(project).findClass(className.replace('$', '.'), GlobalSearchScope.allScope(project));
    Module module = psiClass == null ? null : ModuleUtilCore.findModuleForPsiElement(psiClass);
    if (module == null) return List.of(all);
    Set<Module> result = new LinkedHashSet<>();
    result.add(module);
    ModuleUtilCore.collectModulesDependsOn(module, result);
    return result;
  }
}
