// Stand-in for the host IDE's SettingsEditorGroup: several settings editors, each on its own tab.
package com.intellij.openapi.options;

import com.intellij.openapi.util.Pair;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;

public class SettingsEditorGroup<T> extends SettingsEditor<T> {
  private final List<Pair<String, SettingsEditor<T>>> myEditors = new ArrayList<>();

  public void addEditor(String name, SettingsEditor<T> editor) {
    myEditors.add(Pair.create(name, editor));
  }

  public List<Pair<String, SettingsEditor<T>>> getEditors() {
    return myEditors;
  }

  @Override
  protected void resetEditorFrom(T t) {
    for (Pair<String, SettingsEditor<T>> editor : myEditors) editor.second.resetFrom(t);
  }

  @Override
  protected void applyEditorTo(T t) throws ConfigurationException {
    for (Pair<String, SettingsEditor<T>> editor : myEditors) editor.second.applyTo(t);
  }

  @Override
  protected JComponent createEditor() {
    JTabbedPane tabs = new JTabbedPane();
    for (Pair<String, SettingsEditor<T>> editor : myEditors) tabs.addTab(editor.first, editor.second.getComponent());
    return tabs;
  }
}
