package com.intellij.spring.integration.inspections.jam;

import com.intellij.codeInspection.AbstractBaseJavaLocalInspectionTool;
import com.intellij.codeInspection.ProblemsHolder;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.psi.JavaElementVisitor;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.spring.integration.util.SpringIntegrationUtil;

import org.jetbrains.annotations.NotNull;

/**
 * An inspection of the Spring Integration annotations of Java classes: each class of a module that
 * uses Spring Integration is handed to {@link #checkClass}.
 */
public abstract class SpringIntegrationJamModelInspectionBase extends AbstractBaseJavaLocalInspectionTool {
  @NotNull
  @Override
  public PsiElementVisitor buildVisitor(@NotNull ProblemsHolder holder, boolean isOnTheFly) {
    return new JavaElementVisitor() {
      @Override
      public void visitClass(PsiClass aClass) {
        Module module = ModuleUtilCore.findModuleForPsiElement(aClass);
        if (module != null && SpringIntegrationUtil.isSpringIntegrationUsed(module)) checkClass(aClass, holder);
      }
    };
  }

  protected abstract void checkClass(@NotNull PsiClass aClass, ProblemsHolder holder);
}
