// Stand-in for the host IDE's PsiDirectoryNode: the project view node of a folder (a package of a source root), its children being the folder's folders and files.
package com.intellij.ide.projectView.impl.nodes;

import com.intellij.ide.projectView.PresentationData;
import com.intellij.ide.projectView.ProjectViewNode;
import com.intellij.ide.util.treeView.AbstractTreeNode;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiDirectory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PsiDirectoryNode extends ProjectViewNode<PsiDirectory> {
  public PsiDirectoryNode(Project project, PsiDirectory directory) {
    super(project, directory);
  }

  @Override
  public Collection<? extends AbstractTreeNode<?>> getChildren() {
    List<AbstractTreeNode<?>> children = new ArrayList<>();
    for (PsiDirectory subdirectory : getValue().getSubdirectories()) children.add(new PsiDirectoryNode(getProject(), subdirectory));
    return children;
  }

  @Override
  public boolean contains(VirtualFile file) {
    return VfsUtilCore.isAncestor(getValue().getVirtualFile(), file, false);
  }

  @Override
  public VirtualFile getVirtualFile() {
    return getValue().getVirtualFile();
  }

  @Override
  protected void update(PresentationData presentation) {
    presentation.setPresentableText(getValue().getName());
  }
}
