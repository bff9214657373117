package com.intellij.spring.settings;

import com.intellij.microservices.jvm.inject.InjectionType;
import com.intellij.openapi.project.Project;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * How generated code injects beans in a project.
 */
public abstract class SpringInjectionSettings {
  public static SpringInjectionSettings getInstance(@NotNull Project project) {
    return project.getService(SpringInjectionSettings.class);
  }

  /**
   * Whether a bean is injected as a parameter of the @Bean method the caret stands in.
   */
  public abstract boolean isInjectToBeanMethodSignature();

  public abstract void setInjectToBeanMethodSignature(boolean injectToBeanMethodSignature);

  /**
   * The injection used when the class shows no preference; null makes the generator ask.
   */
  @Nullable
  public abstract InjectionType getDefaultBeanInjectionType();

  public abstract void setDefaultBeanInjectionType(@Nullable InjectionType injectionType);

  /**
   * The injection used for prototype beans; null makes the generator ask.
   */
  @Nullable
  public abstract InjectionType getPrototypeBeanInjectionType();
}
