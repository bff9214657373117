package com.intellij.spring.editor;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import com.intellij.ui.EditorNotificationPanel;

/**
 * A notification panel of the Spring support above an editor, with a link to the Spring settings.
 */
public class SpringEditorNotificationPanel extends EditorNotificationPanel {
  /** The key under which an editor keeps its Spring panel. */
  public static final Key<SpringEditorNotificationPanel> KEY = Key.create("SpringEditorNotificationPanel");

  /** Adds a link that opens the Spring settings of the project. */
  public void installOpenEditorSettingsButton(Project project) {
    createActionLabel("Editor Settings...", () -> com.intellij.openapi.options.ShowSettingsUtil.getInstance().showSettingsDialog(project, "Spring"));
  }
}
