// Stand-in for the host IDE's SimpleNode: a node of a simple tree that knows its children and fills its own presentation.
package com.intellij.ui.treeStructure;

import com.intellij.ide.projectView.PresentationData;
import com.intellij.ide.util.treeView.NodeDescriptor;
import com.intellij.ide.util.treeView.PresentableNodeDescriptor;
import com.intellij.openapi.project.Project;

public abstract class SimpleNode extends PresentableNodeDescriptor<Object> {
  public static final SimpleNode[] NO_CHILDREN = new SimpleNode[0];

  protected SimpleNode(Project project, NodeDescriptor<?> parentDescriptor) {
    super(project, parentDescriptor);
  }

  protected SimpleNode(SimpleNode parent) {
    this(parent == null ? null : parent.getProject(), parent);
  }

  protected SimpleNode() {
    this(null, null);
  }

  /** The children of the node, in the order they show. */
  public abstract SimpleNode[] getChildren();

  public SimpleNode getParent() {
    return (SimpleNode)getParentDescriptor();
  }

  /** Whether the node has no children; the tree shows no expand handle then. */
  public boolean isAlwaysLeaf() {
    return false;
  }

  /** The node itself is its element. */
  @Override
  public Object getElement() {
    return this;
  }

  @Override
  protected void update(PresentationData presentation) {
  }
}
