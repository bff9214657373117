/*
 * Project service giving the modification trackers that cached Spring data depends on. Its fire
 * methods announce changes to active profiles, multiple contexts and custom bean parsers.
 * getOuterModelsDependencies gives the array of dependencies that cached model values list.
 */
package com.intellij.spring;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.ModificationTracker;

import org.jetbrains.annotations.NotNull;

/**
 * The project's trackers of changes that invalidate Spring models.
 */
public abstract class SpringModificationTrackersManager {
  /**
   * Fetched as a project service, so each project has its own trackers.
   */
  public static SpringModificationTrackersManager getInstance(@NotNull Project project) {
    return project.getService(SpringModificationTrackersManager.class);
  }

  public abstract ModificationTracker getProfilesModificationTracker();

  public abstract ModificationTracker getMultipleContextsModificationTracker();

  public abstract ModificationTracker getCustomBeanParserModificationTracker();

  public abstract ModificationTracker getEndpointsModificationTracker();

  public abstract void fireActiveProfilesChanged();

  public abstract void fireMultipleContextsChanged();

  public abstract void fireCustomBeanParserChanged();

  public abstract ModificationTracker getOuterModelsModificationTracker();

  /**
   * The dependencies that every cached model value lists.
   */
  public abstract Object[] getOuterModelsDependencies();
}
