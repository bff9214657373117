// Stand-in for the host IDE's Tree: the IDE's Swing tree component.
package com.intellij.ui.treeStructure;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;

public class Tree extends JTree {
  public Tree() {
    this(new DefaultTreeModel(new DefaultMutableTreeNode()));
  }

  public Tree(TreeModel model) {
    super(model);
  }
}
