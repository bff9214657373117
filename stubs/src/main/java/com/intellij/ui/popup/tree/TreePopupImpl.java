// Stand-in for the host IDE's TreePopupImpl: a popup showing the tree of a tree popup step, narrowed by speed search; choosing a node hands its element to the step.
package com.intellij.ui.popup.tree;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.popup.JBPopup;
import com.intellij.openapi.ui.popup.PopupStep;
import com.intellij.openapi.ui.popup.TreePopupStep;
import com.intellij.openapi.ui.popup.util.BaseStep;
import com.intellij.openapi.util.Disposer;
import com.intellij.ui.UiInterceptors;
import com.intellij.ui.popup.WizardPopup;
import com.intellij.ui.tree.FilteringTreeModel;
import com.intellij.ui.treeStructure.Tree;
import com.intellij.ui.treeStructure.filtered.FilteringTreeStructure;

import java.awt.event.InputEvent;
import java.util.Locale;

import javax.swing.JComponent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class TreePopupImpl extends WizardPopup {
  private final Object myParentValue;
  private Tree myWizardTree;
  private FilteringTreeModel myModel;

  public TreePopupImpl(Project project, JBPopup parent, TreePopupStep<Object> aStep, Object parentValue) {
    super(project, parent, aStep);
    myParentValue = parentValue;
  }

  @SuppressWarnings("unchecked")
  protected TreePopupStep<Object> getTreeStep() {
    return (TreePopupStep<Object>)myStep;
  }

  public Object getParentValue() {
    return myParentValue;
  }

  /** The tree of the step's structure, filtered by the speed search text. */
  @Override
  protected JComponent createContent() {
    TreePopupStep<Object> step = getTreeStep();
    FilteringTreeStructure structure = new FilteringTreeStructure(this::matchesSpeedSearch, step.getStructure());
    myModel = new FilteringTreeModel(structure);
    myWizardTree = new Tree(myModel);
    myWizardTree.setRootVisible(step.isRootVisible());
    return myWizardTree;
  }

  @Override
  public JComponent getPreferredFocusableComponent() {
    getContent();
    return myWizardTree;
  }

  private boolean matchesSpeedSearch(Object element) {
    String pattern = getSpeedSearchPattern();
    if (pattern.isEmpty()) return true;
    String text = myStep instanceof BaseStep<Object> baseStep ? baseStep.getIndexedString(element) : String.valueOf(element);
    return text != null && text.toLowerCase(Locale.ROOT).contains(pattern.toLowerCase(Locale.ROOT));
  }

  @Override
  protected void onSpeedSearchPatternChanged() {
    if (myModel == null) return;
    myModel.updateTree(myWizardTree, true, null);
    selectFirstSelectableItem();
  }

  /** Shows the popup, unless a headless run answers it. */
  @Override
  public void showInBestPositionFor(Editor editor) {
    if (!UiInterceptors.tryIntercept(this)) super.showInBestPositionFor(editor);
  }

  /** Chooses the topmost node that can be chosen, as selecting it and pressing Enter does. */
  public void chooseFirstSelectable() {
    selectFirstSelectableItem();
    handleSelect(true, null);
  }

  /** Selects the topmost node whose element the step lets be chosen. */
  @Override
  protected void selectFirstSelectableItem() {
    getContent();
    for (int row = 0; row < myWizardTree.getRowCount(); row++) {
      TreePath path = myWizardTree.getPathForRow(row);
      Object value = extractUserObject(path.getLastPathComponent());
      if (getTreeStep().isSelectable(value, value)) {
        myWizardTree.setSelectionPath(path);
        return;
      }
    }
  }

  /** Hands the selected node's element to the step; a final choice closes the popup. */
  @Override
  protected boolean handleSelect(boolean handleFinalChoices, InputEvent e) {
    getContent();
    TreePath path = myWizardTree.getSelectionPath();
    if (path == null) return false;
    Object value = extractUserObject(path.getLastPathComponent());
    if (!getTreeStep().isSelectable(value, value)) return false;
    PopupStep<?> next = getTreeStep().onChosen(value, handleFinalChoices);
    if (next == PopupStep.FINAL_CHOICE && handleFinalChoices) {
      if (!Disposer.isDisposed(this)) Disposer.dispose(this);
      Runnable runnable = myStep.getFinalRunnable();
      if (runnable != null) runnable.run();
    }
    return true;
  }

  /** The element a tree node stands for: the user object of a Swing node. */
  protected static Object extractUserObject(Object aNode) {
    return aNode instanceof DefaultMutableTreeNode node ? node.getUserObject() : aNode;
  }
}
