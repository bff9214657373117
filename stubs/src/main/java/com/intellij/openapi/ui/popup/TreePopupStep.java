// Stand-in for the host IDE's TreePopupStep: a popup step that shows a tree structure.
package com.intellij.openapi.ui.popup;

import com.intellij.ide.util.treeView.AbstractTreeStructure;
import com.intellij.openapi.project.Project;

public interface TreePopupStep<T> extends PopupStep<T> {
  AbstractTreeStructure getStructure();

  boolean isRootVisible();

  Project getProject();

  boolean isSelectable(Object node, Object userData);

  String getTextFor(T value);
}
