// Stand-in for the host IDE's AbstractTreeStructure: the elements of a tree: the root, each element's children and parent, and their descriptors.
package com.intellij.ide.util.treeView;

public abstract class AbstractTreeStructure {
  public abstract Object getRootElement();

  public abstract Object[] getChildElements(Object element);

  public abstract Object getParentElement(Object element);

  public abstract NodeDescriptor<?> createDescriptor(Object element, NodeDescriptor<?> parentDescriptor);

  public abstract void commit();

  public abstract boolean hasSomethingToCommit();

  /** Whether the element has no children, so the tree may show it without an expander. */
  public boolean isAlwaysLeaf(Object element) {
    return false;
  }
}
