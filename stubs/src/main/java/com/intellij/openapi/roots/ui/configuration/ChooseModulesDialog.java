// Stand-in for the host IDE's ChooseModulesDialog: lets the user pick modules from a list; the stand-in has no user, so the dialog is cancelled and nothing is chosen.
package com.intellij.openapi.roots.ui.configuration;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;

import java.util.List;

public class ChooseModulesDialog {
  private final Project myProject;
  private final List<? extends Module> myItems;
  private final String myTitle;
  private final String myDescription;

  public ChooseModulesDialog(Project project, List<? extends Module> items, String title, String description) {
    myProject = project;
    myItems = items;
    myTitle = title;
    myDescription = description;
  }

  public List<? extends Module> getItems() {
    return myItems;
  }

  public String getTitle() {
    return myTitle;
  }

  /** The modules chosen when the user pressed OK; empty when the dialog was cancelled. */
  public List<Module> showAndGetResult() {
    return List.of();
  }
}
