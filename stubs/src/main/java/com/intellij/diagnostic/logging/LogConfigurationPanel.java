// Stand-in for the host IDE's LogConfigurationPanel: the Logs tab of a run configuration's editor (which log files to show).
package com.intellij.diagnostic.logging;

import com.intellij.execution.configurations.RunConfigurationBase;
import com.intellij.openapi.options.SettingsEditor;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class LogConfigurationPanel<T extends RunConfigurationBase<?>> extends SettingsEditor<T> {
  @Override
  protected void resetEditorFrom(T configuration) {
  }

  @Override
  protected void applyEditorTo(T configuration) {
  }

  @Override
  protected JComponent createEditor() {
    return new JPanel();
  }
}
