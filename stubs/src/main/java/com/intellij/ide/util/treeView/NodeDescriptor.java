// Stand-in for the host IDE's NodeDescriptor: how one element of a tree shows (name, icon), below its parent's descriptor.
package com.intellij.ide.util.treeView;

import com.intellij.openapi.project.Project;

import javax.swing.Icon;

public abstract class NodeDescriptor<E> {
  public static final NodeDescriptor<?>[] EMPTY_ARRAY = new NodeDescriptor[0];

  protected final Project myProject;
  private final NodeDescriptor<?> myParentDescriptor;
  protected String myName;
  protected Icon myClosedIcon;

  protected NodeDescriptor(Project project, NodeDescriptor<?> parentDescriptor) {
    myProject = project;
    myParentDescriptor = parentDescriptor;
  }

  public NodeDescriptor<?> getParentDescriptor() {
    return myParentDescriptor;
  }

  public final Project getProject() {
    return myProject;
  }

  /** Updates how the node shows; true when that changed. */
  public abstract boolean update();

  public abstract E getElement();

  public String getName() {
    return myName;
  }

  public Icon getIcon() {
    return myClosedIcon;
  }

  @Override
  public String toString() {
    return String.valueOf(myName);
  }
}
