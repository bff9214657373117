// Stand-in for the host IDE's FinderRecursivePanel: one column of a finder view: a list of items, and for the selected one a panel to its right (often the next column).
package com.intellij.ui;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Disposer;
import com.intellij.openapi.vfs.VirtualFile;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;

public abstract class FinderRecursivePanel<T> extends JPanel implements Disposable {
  private final Project myProject;
  private final String myGroupId;
  private final FinderRecursivePanel<?> myParent;
  private final DefaultListModel<T> myListModel = new DefaultListModel<>();
  protected final JList<T> myList = new JList<>(myListModel);
  private JComponent myChildComponent;

  protected FinderRecursivePanel(Project project, String groupId) {
    this(project, null, groupId);
  }

  protected FinderRecursivePanel(FinderRecursivePanel<?> parent) {
    this(parent.getProject(), parent, parent.getGroupId());
  }

  private FinderRecursivePanel(Project project, FinderRecursivePanel<?> parent, String groupId) {
    super(new BorderLayout());
    myProject = project;
    myParent = parent;
    myGroupId = groupId;
    add(myList, BorderLayout.WEST);
    myList.setCellRenderer((list, value, index, selected, hasFocus) -> {
      SimpleColoredComponent component = new SimpleColoredComponent();
      doCustomizeCellRenderer(component, list, value, index, selected, hasFocus);
      return component;
    });
    myList.addListSelectionListener(e -> {
      if (!e.getValueIsAdjusting()) updateRightComponent(true);
    });
  }

  public Project getProject() {
    return myProject;
  }

  public String getGroupId() {
    return myGroupId;
  }

  public FinderRecursivePanel<?> getParentPanel() {
    return myParent;
  }

  protected abstract List<T> getListItems();

  protected abstract String getItemText(T t);

  protected Icon getItemIcon(T t) {
    return null;
  }

  protected abstract boolean hasChildren(T t);

  protected VirtualFile getContainingFile(T t) {
    return null;
  }

  /** What the edit action (double click, F4) does on the selection; true when it was handled. */
  protected boolean performEditAction() {
    return false;
  }

  /** Fills the renderer of one item: its icon and text unless a subclass says otherwise. */
  protected void doCustomizeCellRenderer(SimpleColoredComponent comp, JList list, T value, int index, boolean selected, boolean hasFocus) {
    comp.clear();
    comp.setIcon(getItemIcon(value));
    comp.append(getItemText(value));
  }

  /** The panel for the selected item; none by default. */
  protected JComponent createRightComponent(T t) {
    return null;
  }

  /** The list of the items, which renders each as {@link #doCustomizeCellRenderer} fills it. */
  public JList<T> getList() {
    return myList;
  }

  public T getSelectedValue() {
    return myList.getSelectedValue();
  }

  /** The items shown now. */
  public List<T> getItems() {
    List<T> items = new ArrayList<>();
    for (int i = 0; i < myListModel.size(); i++) items.add(myListModel.get(i));
    return items;
  }

  /** Reads the items anew, keeping the selected one when it is still there. */
  public void updatePanel() {
    T selected = getSelectedValue();
    myListModel.clear();
    for (T item : getListItems()) myListModel.addElement(item);
    if (selected != null && myListModel.contains(selected)) myList.setSelectedValue(selected, false);
    updateRightComponent(true);
  }

  /** Replaces the panel on the right with the one for the selection (with force, even when it is of the same kind). */
  public void updateRightComponent(boolean force) {
    T selected = getSelectedValue();
    JComponent component = selected == null ? null : createRightComponent(selected);
    if (!force && component != null && myChildComponent != null && component.getClass() == myChildComponent.getClass()) return;
    if (myChildComponent != null) {
      remove(myChildComponent);
      if (myChildComponent instanceof Disposable disposable && myChildComponent != component) Disposer.dispose(disposable);
    }
    myChildComponent = component;
    if (component != null) {
      add(component, BorderLayout.CENTER);
      if (component instanceof Disposable disposable) Disposer.register(this, disposable);
      if (component instanceof FinderRecursivePanel<?> child) child.updatePanel();
    }
  }

  public JComponent getChildComponent() {
    return myChildComponent;
  }

  /** Fills the list for the first time. */
  public void initPanel() {
    updatePanel();
  }

  @Override
  public void dispose() {
    myListModel.clear();
    myChildComponent = null;
  }
}
