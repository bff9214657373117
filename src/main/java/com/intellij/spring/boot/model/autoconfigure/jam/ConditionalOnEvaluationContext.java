package com.intellij.spring.boot.model.autoconfigure.jam;

import com.intellij.openapi.module.Module;
import com.intellij.psi.PsiClass;

import org.jetbrains.annotations.NotNull;

/**
 * What a @ConditionalOn... condition of an auto-configuration class is evaluated against: the class and the module whose
 * application would load it.
 */
public interface ConditionalOnEvaluationContext {
  @NotNull PsiClass getAutoConfigClass();

  @NotNull Module getModule();
}
