package com.intellij.spring.model.actions.patterns.frameworks.util;

import com.intellij.openapi.application.ApplicationManager;

import org.jetbrains.annotations.Nullable;

/**
 * The documentation links of standard beans, by bean id.
 */
public abstract class StandardBeansDocLinksManager {
  public static StandardBeansDocLinksManager getInstance() {
    return ApplicationManager.getApplication().getService(StandardBeansDocLinksManager.class);
  }

  /**
   * The link to the API documentation of the bean's class; null for a bean it has no link for.
   */
  @Nullable
  public abstract String getApiLink(String beanId);

  /**
   * The link to the reference manual's section on the bean; null for a bean it has no link for.
   */
  @Nullable
  public abstract String getReferenceLink(String beanId);
}
