/*
 * Field-injection variant of the autowired dependency action, with its own class filter.
 */
package com.intellij.spring.ide.code.actions;

import com.intellij.microservices.jvm.inject.InjectionType;
import com.intellij.psi.PsiClass;
import com.intellij.spring.core.analysis.services.SpringBundle;
import com.intellij.spring.ide.code.generate.GenerateAutowiredDependenciesUtil;

import org.jetbrains.annotations.NotNull;

public final class GenerateAutowiredFieldDependencyAction extends GenerateAutowiredDependencyAction {

  public GenerateAutowiredFieldDependencyAction() {
    super(new GenerateAutowiredDependenciesActionHandler(InjectionType.FIELD),
          SpringBundle.messagePointer("action.generate.autowired.dependencies.action.text"));
  }

  @Override
  protected boolean acceptPsiClass(@NotNull PsiClass psiClass) {
    // Replaces the base check for annotated components with the utility's annotated-or-mapped
    // test, so field generation follows its own acceptance rule.
    return GenerateAutowiredDependenciesUtil.isAnnotatedOrMapped(psiClass);
  }
}
