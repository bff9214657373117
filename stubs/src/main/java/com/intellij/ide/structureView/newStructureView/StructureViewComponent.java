// Stand-in for the host IDE's StructureViewComponent: the structure view's tree; here, the unwrapping of its nodes.
package com.intellij.ide.structureView.newStructureView;

import javax.swing.tree.DefaultMutableTreeNode;

public final class StructureViewComponent implements com.intellij.ide.structureView.StructureView {
  private final com.intellij.openapi.fileEditor.FileEditor myFileEditor;
  private final com.intellij.ide.structureView.StructureViewModel myTreeModel;
  private final com.intellij.openapi.project.Project myProject;
  private final boolean myShowRootNode;
  private javax.swing.JComponent myComponent;

  private StructureViewComponent() {
    this(null, null, null, false);
  }

  /** The view of the model for the editor; it is disposed with the view's parent. */
  public StructureViewComponent(com.intellij.openapi.fileEditor.FileEditor editor, com.intellij.ide.structureView.StructureViewModel structureViewModel,
                                com.intellij.openapi.project.Project project, boolean showRootNode) {
    myFileEditor = editor;
    myTreeModel = structureViewModel;
    myProject = project;
    myShowRootNode = showRootNode;
  }

  public com.intellij.openapi.fileEditor.FileEditor getFileEditor() {
    return myFileEditor;
  }

  public com.intellij.openapi.project.Project getProject() {
    return myProject;
  }

  public boolean isShowRootNode() {
    return myShowRootNode;
  }

  @Override
  public synchronized javax.swing.JComponent getComponent() {
    if (myComponent == null) myComponent = new javax.swing.JPanel();
    return myComponent;
  }

  @Override
  public com.intellij.ide.structureView.StructureViewModel getTreeModel() {
    return myTreeModel;
  }

  @Override
  public void dispose() {
  }

  /** The element behind a tree node: the user object of a Swing node, else the object itself. */
  public static Object unwrapNavigatable(Object o) {
    return o instanceof DefaultMutableTreeNode node ? node.getUserObject() : o;
  }
}
