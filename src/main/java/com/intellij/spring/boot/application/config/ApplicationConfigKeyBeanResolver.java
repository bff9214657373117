/*
 * Resolves sub-keys of a configuration key against the properties of its value type. DEFAULT and
 * GETTER are shared ApplicationConfigKeyMethodResolver instances, built with false and true
 * respectively.
 */
package com.intellij.spring.boot.application.config;

import com.intellij.microservices.jvm.config.MetaConfigKey;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiType;
import com.intellij.psi.impl.beanProperties.BeanProperty;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ApplicationConfigKeyBeanResolver {
  ApplicationConfigKeyBeanResolver DEFAULT = new ApplicationConfigKeyMethodResolver(false);
  ApplicationConfigKeyBeanResolver GETTER = new ApplicationConfigKeyMethodResolver(true);

  /**
   * Returns null when the sub-key names no property of the value type.
   */
  @Nullable
  PsiElement resolveProperty(@NotNull MetaConfigKey key, @NotNull PsiType valueType, @NotNull String subKey);

  @NotNull
  List<BeanProperty> getAllBeanProperties(@NotNull MetaConfigKey key, @NotNull PsiType valueType);
}
