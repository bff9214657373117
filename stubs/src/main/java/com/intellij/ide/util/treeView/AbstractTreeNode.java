// Stand-in for the host IDE's AbstractTreeNode: a node of a tree view (project view, structure view) over one value, with its children.
package com.intellij.ide.util.treeView;

import com.intellij.openapi.project.Project;

import java.util.Collection;

public abstract class AbstractTreeNode<T> extends PresentableNodeDescriptor<AbstractTreeNode<T>> {
  private final T myValue;

  protected AbstractTreeNode(Project project, T value) {
    super(project, null);
    myValue = value;
  }

  /** What the node shows. */
  public final T getValue() {
    return myValue;
  }

  @Override
  public final AbstractTreeNode<T> getElement() {
    return this;
  }

  /** The nodes under this one. */
  public abstract Collection<? extends AbstractTreeNode<?>> getChildren();
}
