// Stand-in for the host IDE's PackageNameReferenceEditorCombo: a field for a package name, remembering recent entries under a key.
package com.intellij.refactoring.ui;

import com.intellij.openapi.project.Project;

import javax.swing.JTextField;

public class PackageNameReferenceEditorCombo extends JTextField {
  private final String myRecentsKey;
  private final String myChooserTitle;

  public PackageNameReferenceEditorCombo(String text, Project project, String recentsKey, String chooserTitle) {
    super(text);
    myRecentsKey = recentsKey;
    myChooserTitle = chooserTitle;
  }

  public String getRecentsKey() {
    return myRecentsKey;
  }

  public String getChooserTitle() {
    return myChooserTitle;
  }
}
