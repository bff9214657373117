// Stand-in for the host IDE's TreeUtil: expands and collapses Swing trees and installs their usual key actions.
package com.intellij.util.ui.tree;

import javax.swing.JTree;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public final class TreeUtil {
  private TreeUtil() {
  }

  /** Expands every node of the tree. */
  public static void expandAll(JTree tree) {
    for (int row = 0; row < tree.getRowCount(); row++) {
      tree.expandRow(row);
    }
  }

  /** Collapses every node deeper than the level (1 keeps the root's children shown). */
  public static void collapseAll(JTree tree, int keepSelectionLevel) {
    for (int row = tree.getRowCount() - 1; row >= 0; row--) {
      TreePath path = tree.getPathForRow(row);
      if (path != null && path.getPathCount() > keepSelectionLevel + (tree.isRootVisible() ? 0 : 1)) tree.collapseRow(row);
    }
  }

  /** Installs the usual keys of a tree: Home and End go to the first and last rows. */
  public static void installActions(JTree tree) {
    tree.getInputMap().put(javax.swing.KeyStroke.getKeyStroke("HOME"), "selectFirst");
    tree.getInputMap().put(javax.swing.KeyStroke.getKeyStroke("END"), "selectLast");
  }

  /** The path from the root to the node. */
  public static TreePath getPathFromRoot(TreeNode node) {
    java.util.LinkedList<Object> path = new java.util.LinkedList<>();
    for (TreeNode n = node; n != null; n = n.getParent()) path.addFirst(n);
    return new TreePath(path.toArray());
  }
}
