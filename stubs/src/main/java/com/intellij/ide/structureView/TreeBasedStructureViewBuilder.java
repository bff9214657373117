// Stand-in for the host IDE's TreeBasedStructureViewBuilder: a structure view builder whose view is the tree of a model.
package com.intellij.ide.structureView;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.fileEditor.FileEditor;
import com.intellij.openapi.project.Project;
import com.intellij.ui.treeStructure.Tree;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public abstract class TreeBasedStructureViewBuilder implements StructureViewBuilder {
  /** The model of the tree; the editor may be null. */
  public abstract StructureViewModel createStructureViewModel(Editor editor);

  public boolean isRootNodeShown() {
    return true;
  }

  /** A view showing the model's tree of elements. */
  @Override
  public StructureView createStructureView(FileEditor fileEditor, Project project) {
    StructureViewModel model = createStructureViewModel(null);
    Tree tree = new Tree(new DefaultTreeModel(node(model.getRoot())));
    tree.setRootVisible(isRootNodeShown());
    JScrollPane component = new JScrollPane(tree);
    return new StructureView() {
      @Override
      public JComponent getComponent() {
        return component;
      }

      @Override
      public StructureViewModel getTreeModel() {
        return model;
      }

      @Override
      public void dispose() {
        model.dispose();
      }
    };
  }

  private static DefaultMutableTreeNode node(StructureViewTreeElement element) {
    DefaultMutableTreeNode node = new DefaultMutableTreeNode(element);
    for (StructureViewTreeElement child : element.getChildren()) node.add(node(child));
    return node;
  }
}
