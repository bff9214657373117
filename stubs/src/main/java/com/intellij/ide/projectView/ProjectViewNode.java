// Stand-in for the host IDE's ProjectViewNode: a node of the project view (a folder, a file, a class), over one value.
package com.intellij.ide.projectView;

import com.intellij.ide.util.treeView.AbstractTreeNode;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

public abstract class ProjectViewNode<Value> extends AbstractTreeNode<Value> {
  protected ProjectViewNode(Project project, Value value) {
    super(project, value);
  }

  /** Whether the file lies under this node. */
  public abstract boolean contains(VirtualFile file);

  /** The file the node stands for; null when it stands for none. */
  public VirtualFile getVirtualFile() {
    return null;
  }
}
