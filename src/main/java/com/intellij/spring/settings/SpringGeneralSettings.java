package com.intellij.spring.settings;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.project.Project;

import org.jetbrains.annotations.NotNull;

/**
 * The Spring settings of a project that the user can switch: which panels are shown, and whether
 * smart completion is offered.
 */
public abstract class SpringGeneralSettings implements Disposable {
  public static SpringGeneralSettings getInstance(@NotNull Project project) {
    return project.getService(SpringGeneralSettings.class);
  }

  public abstract boolean isShowProfilesPanel();

  public abstract void setShowProfilesPanel(boolean showProfilesPanel);

  public abstract boolean isShowMultipleContextsPanel();

  public abstract void setShowMultipleContextsPanel(boolean showMultipleContextsPanel);

  public abstract boolean isSmartCompletionAvailability();

  public abstract void setSmartCompletionAvailability(boolean smartCompletionAvailability);
}
