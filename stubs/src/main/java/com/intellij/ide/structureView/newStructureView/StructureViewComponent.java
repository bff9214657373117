// Stand-in for the host IDE's StructureViewComponent: the structure view's tree; here, the unwrapping of its nodes.
package com.intellij.ide.structureView.newStructureView;

import javax.swing.tree.DefaultMutableTreeNode;

public final class StructureViewComponent {
  private StructureViewComponent() {
  }

  /** The element behind a tree node: the user object of a Swing node, else the object itself. */
  public static Object unwrapNavigatable(Object o) {
    return o instanceof DefaultMutableTreeNode node ? node.getUserObject() : o;
  }
}
