/*
 * Supplies Spring EL context variables for Spring Batch. It finds the module of the expression's
 * element and checks that module for the Job class. If the class is found, it offers
 * jobParameters, jobExecutionContext and stepExecutionContext, each wrapped in a
 * SpringBatchMapVariable bound to the context element.
 */
package com.intellij.spring.batch.el;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiVariable;
import com.intellij.spring.batch.SpringBatchClassesConstants;
import com.intellij.spring.el.contextProviders.SpringElContextsExtension;
import com.intellij.spring.model.utils.SpringCommonUtils;
import com.intellij.util.containers.ContainerUtil;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SpringBatchELVariablesProvider extends SpringElContextsExtension {
  private static final String[] MAP_VARIABLE_NAMES = new String[]{"jobParameters","jobExecutionContext","stepExecutionContext"};

  @NotNull
  @Override
  public Collection<? extends PsiVariable> getContextVariables(@NotNull PsiElement contextElement) {
    Collection<PsiVariable> variables = ContainerUtil.newLinkedList();
    // The module may be null. It is passed on unchanged, and variables are added only if
    // findLibraryClass returns a non-null class.
    Module module = ModuleUtilCore.findModuleForPsiElement(contextElement);
    if (hasSpringBatchLibrary(module)) {
      for (String name : MAP_VARIABLE_NAMES) {
        variables.add(new SpringBatchMapVariable(contextElement, name));
      }

    }
    // When the library is not found, the result is an empty list rather than null, which keeps the
    // NotNull contract.
    return variables;
  }

  private static boolean hasSpringBatchLibrary(@Nullable Module module) {
    return SpringCommonUtils.findLibraryClass(module, SpringBatchClassesConstants.JOB) != null;
  }
}
