// Stand-in for the host IDE's BaseTreePopupStep: a tree popup step over a tree structure of the project.
package com.intellij.openapi.ui.popup.util;

import com.intellij.ide.util.treeView.AbstractTreeStructure;
import com.intellij.ide.util.treeView.NodeDescriptor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.popup.PopupStep;
import com.intellij.openapi.ui.popup.TreePopupStep;

public class BaseTreePopupStep<T> extends BaseStep<T> implements TreePopupStep<T> {
  private final String myTitle;
  private final AbstractTreeStructure myStructure;
  private final Project myProject;

  public BaseTreePopupStep(Project project, String title, AbstractTreeStructure structure) {
    myTitle = title;
    myStructure = structure;
    myProject = project;
  }

  @Override
  public AbstractTreeStructure getStructure() {
    return myStructure;
  }

  @Override
  public boolean isRootVisible() {
    return false;
  }

  @Override
  public Project getProject() {
    return myProject;
  }

  @Override
  public boolean isSelectable(Object node, Object userData) {
    return true;
  }

  @Override
  public String getTextFor(T value) {
    return String.valueOf(value);
  }

  @Override
  public String getTitle() {
    return myTitle;
  }

  @Override
  public PopupStep<?> onChosen(T selectedValue, boolean finalChoice) {
    return FINAL_CHOICE;
  }

  /** Speed search matches a node by its descriptor's name. */
  @Override
  public String getIndexedString(T value) {
    if (value instanceof NodeDescriptor<?> descriptor) return String.valueOf(descriptor.getName());
    return String.valueOf(value);
  }
}
