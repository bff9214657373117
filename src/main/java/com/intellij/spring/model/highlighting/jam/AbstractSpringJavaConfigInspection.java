package com.intellij.spring.model.highlighting.jam;

import com.intellij.codeInspection.AbstractBaseJavaLocalInspectionTool;
import com.intellij.codeInspection.ProblemsHolder;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.psi.JavaElementVisitor;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.spring.model.utils.SpringCommonUtils;

import org.jetbrains.annotations.NotNull;

/**
 * Base of the inspections of Java classes in Spring-configured modules: each class of such a module is handed
 * to checkClass with the holder to report into.
 */
public abstract class AbstractSpringJavaConfigInspection extends AbstractBaseJavaLocalInspectionTool {
  @Override
  public PsiElementVisitor buildVisitor(ProblemsHolder holder, boolean isOnTheFly) {
    return new JavaElementVisitor() {
      @Override
      public void visitClass(PsiClass aClass) {
        Module module = ModuleUtilCore.findModuleForPsiElement(aClass);
        if (module != null && SpringCommonUtils.isSpringConfigured(module)) {
          checkClass(aClass, holder, module);
        }
      }
    };
  }

  protected abstract void checkClass(PsiClass aClass, ProblemsHolder holder, @NotNull Module module);
}
