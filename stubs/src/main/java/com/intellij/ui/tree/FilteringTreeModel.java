// Stand-in for the host IDE's FilteringTreeModel: the Swing tree model of a filtering tree structure.
package com.intellij.ui.tree;

import com.intellij.ui.treeStructure.filtered.FilteringTreeStructure;
import com.intellij.util.ui.tree.TreeUtil;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class FilteringTreeModel extends DefaultTreeModel {
  private final FilteringTreeStructure myStructure;

  public FilteringTreeModel(FilteringTreeStructure structure) {
    super(structure.getRootElement());
    myStructure = structure;
  }

  public FilteringTreeStructure getTreeStructure() {
    return myStructure;
  }

  /** Shows the structure as it is now: its root again, all nodes changed. */
  public void invalidateAsync() {
    setRoot(myStructure.getRootElement());
    reload();
  }

  /** Applies the filter again, shows the result, optionally expands it and selects the element's node. */
  public void updateTree(JTree tree, boolean expand, Object toSelect) {
    myStructure.refilter();
    invalidateAsync();
    if (expand) TreeUtil.expandAll(tree);
    if (toSelect != null) {
      for (int row = 0; row < tree.getRowCount(); row++) {
        TreePath path = tree.getPathForRow(row);
        if (path.getLastPathComponent() instanceof FilteringTreeStructure.FilteringNode node && toSelect.equals(node.getDelegate())) {
          tree.setSelectionPath(path);
          break;
        }
      }
    }
  }
}
