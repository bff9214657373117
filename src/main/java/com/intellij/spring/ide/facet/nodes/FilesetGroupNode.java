package com.intellij.spring.ide.facet.nodes;

import com.intellij.ide.projectView.PresentationData;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.pointers.VirtualFilePointer;
import com.intellij.ui.treeStructure.SimpleNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.swing.Icon;

/**
 * A group of the files of a file set (its XML files, its properties files ...), shown below the file
 * set with a name and icon, each file as a child.
 */
abstract class FilesetGroupNode extends SimpleNode {
  private final Set<VirtualFilePointer> myFiles;

  FilesetGroupNode(FileSetNode parent, Set<VirtualFilePointer> files) {
    super(parent);
    myFiles = files;
  }

  protected abstract String getGroupName();

  protected abstract Icon getGroupNodeIcon();

  @Override
  protected void update(PresentationData presentation) {
    presentation.setPresentableText(getGroupName());
    presentation.setIcon(getGroupNodeIcon());
  }

  @Override
  public SimpleNode[] getChildren() {
    List<SimpleNode> children = new ArrayList<>();
    for (VirtualFilePointer pointer : myFiles) {
      children.add(new FileNode(this, pointer));
    }
    return children.toArray(SimpleNode.NO_CHILDREN);
  }

  /**
   * One file of the group: its name, and its path as location (shown in error colors when the file
   * no longer exists).
   */
  private static final class FileNode extends SimpleNode {
    private final VirtualFilePointer myPointer;

    private FileNode(FilesetGroupNode parent, VirtualFilePointer pointer) {
      super(parent);
      myPointer = pointer;
    }

    @Override
    protected void update(PresentationData presentation) {
      VirtualFile file = myPointer.isValid() ? myPointer.getFile() : null;
      if (file != null) {
        presentation.setPresentableText(file.getName());
        presentation.setLocationString(file.getParent() == null ? null : file.getParent().getPath());
      }
      else {
        presentation.setPresentableText(myPointer.getUrl());
      }
    }

    @Override
    public SimpleNode[] getChildren() {
      return NO_CHILDREN;
    }

    @Override
    public boolean isAlwaysLeaf() {
      return true;
    }
  }
}
