/*
 * Keeps one per-project alphabetical-sort flag, persisted by the platform; the component is its
 * own state object, so saving reads this instance and loading copies values onto it.
 */
package com.intellij.spring.ide.facet;

import com.intellij.openapi.components.PersistentStateComponent;
import com.intellij.openapi.components.State;
import com.intellij.openapi.components.Storage;
import com.intellij.openapi.project.Project;
import com.intellij.util.xmlb.XmlSerializerUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The workspace file keeps this setting per user, outside shared project files.
 */
@State(name="SpringConfigurationTabSettings", storages=@Storage("$WORKSPACE_FILE$"))
public class SpringConfigurationTabSettings implements PersistentStateComponent<SpringConfigurationTabSettings> {
  public static SpringConfigurationTabSettings getInstance(Project project) {
    return project.getService(SpringConfigurationTabSettings.class);
  }

  private boolean mySortAlpha = false;

  public boolean isSortAlpha() {
    return mySortAlpha;
  }

  public void setSortAlpha(final boolean flag) {
    mySortAlpha = flag;
  }

  @Nullable
  @Override
  public SpringConfigurationTabSettings getState() {
    return this;
  }

  @Override
  public void loadState(@NotNull final SpringConfigurationTabSettings state) {
    // Copies fields into the existing instance, so callers already holding the service from
    // getInstance see restored values.
    XmlSerializerUtil.copyBean(state, this);
  }
}
