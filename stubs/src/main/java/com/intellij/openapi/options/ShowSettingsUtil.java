// Stand-in for the host IDE's ShowSettingsUtil: shows a settings page in a dialog; the stand-in has no user, so the page is reset and the dialog counts as cancelled.
package com.intellij.openapi.options;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.components.Service;
import com.intellij.openapi.project.Project;

@Service(Service.Level.APP)
public class ShowSettingsUtil {
  public static ShowSettingsUtil getInstance() {
    return ApplicationManager.getApplication().getService(ShowSettingsUtil.class);
  }

  /** Returns whether the user pressed OK (the page is then applied). */
  public boolean editConfigurable(Project project, Configurable configurable) {
    configurable.createComponent();
    configurable.reset();
    configurable.disposeUIResources();
    return false;
  }

  private final java.util.List<String> myShownSettings = new java.util.concurrent.CopyOnWriteArrayList<>();

  /** Opens the settings at the page of the name; the stand-in has no dialogs, it keeps the pages asked for. */
  public void showSettingsDialog(Project project, String nameToSelect) {
    myShownSettings.add(nameToSelect);
  }

  public java.util.List<String> getShownSettings() {
    return java.util.List.copyOf(myShownSettings);
  }
}
