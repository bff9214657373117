/*
 * Keeps three Spring UI flags, each defaulting to true, and persists them through the platform's
 * state component mechanism. The platform calls getState to serialize the object itself and
 * loadState to copy saved values back onto this same instance, so the getters and setters always
 * work on exactly the fields that get saved.
 */
package com.intellij.spring.ide.ux.settings;

import com.intellij.openapi.components.PersistentStateComponent;
import com.intellij.openapi.components.State;
import com.intellij.openapi.components.Storage;
import com.intellij.spring.settings.SpringGeneralSettings;
import com.intellij.util.xmlb.XmlSerializerUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The workspace storage macro puts these values in the workspace file rather than in shared
 * project settings.
 */
@State(name = "SpringGeneralSettings", storages = @Storage("$WORKSPACE_FILE$"))
public class SpringGeneralSettingsImpl extends SpringGeneralSettings implements PersistentStateComponent<SpringGeneralSettingsImpl> {

  private boolean showProfilesPanel = true;
  private boolean showMultipleContextsPanel = true;
  private boolean smartCompletionAvailability = true;

  @Override
  public @Nullable SpringGeneralSettingsImpl getState() {
    // Returning this lets the serializer read the live fields directly, so there is no separate
    // state copy to keep in sync.
    return this;
  }

  @Override
  public void loadState(@NotNull SpringGeneralSettingsImpl state) {
    // copyBean overwrites this instance's fields instead of swapping the object, so code already
    // holding this service sees the restored values.
    XmlSerializerUtil.copyBean(state, this);
  }

  @Override
  public boolean isShowProfilesPanel() {
    return showProfilesPanel;
  }

  @Override
  public void setShowProfilesPanel(boolean showProfilesPanel) {
    this.showProfilesPanel = showProfilesPanel;
  }

  @Override
  public boolean isShowMultipleContextsPanel() {
    return showMultipleContextsPanel;
  }

  @Override
  public void setShowMultipleContextsPanel(boolean showMultipleContextsPanel) {
    this.showMultipleContextsPanel = showMultipleContextsPanel;
  }

  @Override
  public boolean isSmartCompletionAvailability() {
    return smartCompletionAvailability;
  }

  @Override
  public void setSmartCompletionAvailability(boolean smartCompletionAvailability) {
    this.smartCompletionAvailability = smartCompletionAvailability;
  }

  /**
   * Nothing to release, since the state lives only in plain boolean fields.
   */
  @Override
  public void dispose() {
  }

}
