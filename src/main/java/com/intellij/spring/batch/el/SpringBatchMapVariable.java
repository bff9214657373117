package com.intellij.spring.batch.el;

import com.intellij.psi.PsiElement;
import com.intellij.psi.impl.light.LightVariableBuilder;

import org.jetbrains.annotations.NotNull;

/**
 * An EL variable that Spring Batch puts into late-bound expressions ({@code #{jobParameters['x']}}):
 * a map from names to values, declared at the element the expression is written in.
 */
public class SpringBatchMapVariable extends LightVariableBuilder<SpringBatchMapVariable> {
  public static final String MAP_TYPE = "java.util.Map<java.lang.String,java.lang.Object>";

  public SpringBatchMapVariable(@NotNull PsiElement contextElement, @NotNull String name) {
    super(name, MAP_TYPE, contextElement);
  }
}
