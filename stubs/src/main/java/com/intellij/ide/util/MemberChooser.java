// Stand-in for the host IDE's MemberChooser: a dialog listing class members to pick, one or several; the picked ones are its selected elements.
package com.intellij.ide.util;

import com.intellij.codeInsight.generation.ClassMember;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.DialogWrapper;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

public class MemberChooser<T extends ClassMember> extends DialogWrapper {
  private final T[] myElements;
  private final boolean myAllowEmptySelection;
  private final JList<T> myList;
  private boolean myCopyJavadocVisible = true;

  public MemberChooser(T[] elements, boolean allowEmptySelection, boolean allowMultiSelection, Project project) {
    super(project, true);
    myElements = elements.clone();
    myAllowEmptySelection = allowEmptySelection;
    myList = new JList<>(myElements);
    myList.setSelectionMode(allowMultiSelection ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION : ListSelectionModel.SINGLE_SELECTION);
    myList.setCellRenderer((list, value, index, selected, focus) -> {
      javax.swing.JLabel label = new javax.swing.JLabel(value.getText(), value.getIcon(), javax.swing.SwingConstants.LEFT);
      label.setOpaque(selected);
      return label;
    });
    init();
  }

  @Override
  protected JComponent createCenterPanel() {
    return new JScrollPane(myList);
  }

  public void setCopyJavadocVisible(boolean state) {
    myCopyJavadocVisible = state;
  }

  public boolean isCopyJavadocVisible() {
    return myCopyJavadocVisible;
  }

  /** The elements offered. */
  public T[] getElements() {
    return myElements.clone();
  }

  /** Picks the elements, as the user does by selecting them. */
  public void selectElements(ClassMember[] elements) {
    List<Integer> indices = new ArrayList<>();
    for (ClassMember element : elements) {
      for (int i = 0; i < myElements.length; i++) {
        if (myElements[i].equals(element)) indices.add(i);
      }
    }
    myList.setSelectedIndices(indices.stream().mapToInt(Integer::intValue).toArray());
  }

  /** The picked elements; null when the dialog was not closed with OK, or nothing was picked and that is not allowed. */
  public List<T> getSelectedElements() {
    if (!isOK()) return null;
    List<T> selected = myList.getSelectedValuesList();
    return selected.isEmpty() && !myAllowEmptySelection ? null : selected;
  }
}
