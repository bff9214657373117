// Stand-in for the host IDE's DefaultPsiElementCellRenderer: shows PSI elements in a list by their names.
package com.intellij.ide.util;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiNamedElement;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

public class DefaultPsiElementCellRenderer extends DefaultListCellRenderer {
  @Override
  public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
    return super.getListCellRendererComponent(list, value instanceof PsiElement element ? getElementText(element) : value, index,
                                              isSelected, cellHasFocus);
  }

  /** The name of a named element, else its text. */
  public String getElementText(PsiElement element) {
    return element instanceof PsiNamedElement named && named.getName() != null ? named.getName() : element.getText();
  }
}
