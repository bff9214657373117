// Stand-in for the host's RefPanel: a panel listing the PSI elements its supplier gives, asked afresh
// each time the panel is shown.
package com.gigaide.elements.ext.explorer.refview;

import com.intellij.psi.PsiElement;

import java.awt.BorderLayout;
import java.util.List;
import java.util.function.Supplier;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class RefPanel extends JPanel {
  private final ListSupplier mySupplier;
  private final DefaultListModel<PsiElement> myModel = new DefaultListModel<>();

  /** The elements the panel lists when it is shown. */
  public List<PsiElement> getElements() {
    return mySupplier.get();
  }

  public RefPanel(ListSupplier supplier) {
    super(new BorderLayout());
    mySupplier = supplier;
    add(new JScrollPane(new JList<>(myModel)), BorderLayout.CENTER);
  }

  @Override
  public void addNotify() {
    super.addNotify();
    myModel.clear();
    myModel.addAll(mySupplier.get());
  }

  public interface ListSupplier extends Supplier<List<PsiElement>> {
    @Override
    List<PsiElement> get();
  }
}
