// Stand-in for the host IDE's ConfigurationContext: where a run configuration is asked for (the element and its module).
package com.intellij.execution.actions;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;

public class ConfigurationContext {
  private final PsiElement myLocation;
  private final Module myModule;

  public ConfigurationContext(PsiElement location) {
    myLocation = location;
    myModule = location == null ? null : ModuleUtilCore.findModuleForPsiElement(location);
  }

  public PsiElement getPsiLocation() {
    return myLocation;
  }

  public Module getModule() {
    return myModule;
  }

  public Project getProject() {
    return myLocation == null ? null : myLocation.getProject();
  }
}
