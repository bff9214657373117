// Stand-in for the host IDE's FilteringTreeStructure: a tree structure that shows only the elements of another that a filter accepts (and their ancestors).
package com.intellij.ui.treeStructure.filtered;

import com.intellij.ide.util.treeView.AbstractTreeStructure;
import com.intellij.ide.util.treeView.NodeDescriptor;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.tree.DefaultMutableTreeNode;

public class FilteringTreeStructure extends AbstractTreeStructure {
  private final Predicate<Object> myFilter;
  private final AbstractTreeStructure myBaseStructure;
  private FilteringNode myRoot;

  public FilteringTreeStructure(Predicate<Object> filter, AbstractTreeStructure originalStructure) {
    myFilter = filter;
    myBaseStructure = originalStructure;
    rebuild();
  }

  public AbstractTreeStructure getBaseStructure() {
    return myBaseStructure;
  }

  /** Reads the whole base structure again into nodes. */
  public void rebuild() {
    myRoot = build(myBaseStructure.getRootElement());
    refilter();
  }

  private FilteringNode build(Object element) {
    FilteringNode node = new FilteringNode(element);
    for (Object child : myBaseStructure.getChildElements(element)) {
      node.myAllChildren.add(build(child));
    }
    return node;
  }

  /** Applies the filter again: a node stays when the filter accepts it or one of its descendants. */
  public void refilter() {
    refilter(myRoot);
  }

  private boolean refilter(FilteringNode node) {
    node.removeAllChildren();
    boolean any = false;
    for (FilteringNode child : node.myAllChildren) {
      if (refilter(child)) {
        node.add(child);
        any = true;
      }
    }
    return any || myFilter.test(node.getDelegate());
  }

  @Override
  public FilteringNode getRootElement() {
    return myRoot;
  }

  @Override
  public Object[] getChildElements(Object element) {
    if (!(element instanceof FilteringNode node)) return new Object[0];
    List<Object> children = new ArrayList<>();
    for (int i = 0; i < node.getChildCount(); i++) children.add(node.getChildAt(i));
    return children.toArray();
  }

  @Override
  public Object getParentElement(Object element) {
    return element instanceof FilteringNode node ? node.getParent() : null;
  }

  @Override
  public NodeDescriptor<?> createDescriptor(Object element, NodeDescriptor<?> parentDescriptor) {
    Object delegate = element instanceof FilteringNode node ? node.getDelegate() : element;
    return myBaseStructure.createDescriptor(delegate, parentDescriptor);
  }

  @Override
  public void commit() {
    myBaseStructure.commit();
  }

  @Override
  public boolean hasSomethingToCommit() {
    return myBaseStructure.hasSomethingToCommit();
  }

  /** A node of the filtered tree over one element of the base structure, its user object. */
  public static final class FilteringNode extends DefaultMutableTreeNode {
    private final List<FilteringNode> myAllChildren = new ArrayList<>();

    FilteringNode(Object delegate) {
      super(delegate);
    }

    public Object getDelegate() {
      return getUserObject();
    }

    @Override
    public String toString() {
      return String.valueOf(getUserObject());
    }
  }
}
