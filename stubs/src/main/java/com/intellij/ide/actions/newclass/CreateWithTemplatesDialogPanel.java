// Stand-in for the host IDE's CreateWithTemplatesDialogPanel: the panel of the new-item popup: a name field above a list of templates.
package com.intellij.ide.actions.newclass;

import com.intellij.openapi.Disposable;
import com.intellij.ui.components.fields.ExtendableTextField;
import com.intellij.util.Consumer;

import java.awt.BorderLayout;
import java.awt.event.InputEvent;
import java.util.List;
import java.util.function.BiFunction;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class CreateWithTemplatesDialogPanel extends JPanel implements Disposable {
  protected final ExtendableTextField myTextField = new ExtendableTextField();
  protected final JList<TemplatePresentation> myTemplatesList;
  private final JLabel myErrorLabel = new JLabel();
  private Consumer<? super InputEvent> myApplyAction = e -> { };
  private BiFunction<? super String, ? super TemplatePresentation, Boolean> myTemplateSelectorMatcher;

  public CreateWithTemplatesDialogPanel(String selectedItem, List<TemplatePresentation> templates) {
    super(new BorderLayout());
    myTemplatesList = new JList<>(templates.toArray(new TemplatePresentation[0]));
    myTemplatesList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    int selected = 0;
    for (int i = 0; i < templates.size(); i++) {
      if (templates.get(i).templateName().equals(selectedItem)) selected = i;
    }
    if (!templates.isEmpty()) myTemplatesList.setSelectedIndex(selected);
    add(myTemplatesList, BorderLayout.CENTER);
    add(myErrorLabel, BorderLayout.EAST);
    myTextField.getDocument().addDocumentListener(new DocumentListener() {
      @Override
      public void insertUpdate(DocumentEvent e) {
        selectTemplateForName();
      }

      @Override
      public void removeUpdate(DocumentEvent e) {
        selectTemplateForName();
      }

      @Override
      public void changedUpdate(DocumentEvent e) {
        selectTemplateForName();
      }
    });
  }

  /** With a selector set, selects the first template it accepts for the typed name. */
  private void selectTemplateForName() {
    if (myTemplateSelectorMatcher == null) return;
    String name = getEnteredName();
    for (int i = 0; i < myTemplatesList.getModel().getSize(); i++) {
      if (Boolean.TRUE.equals(myTemplateSelectorMatcher.apply(name, myTemplatesList.getModel().getElementAt(i)))) {
        myTemplatesList.setSelectedIndex(i);
        return;
      }
    }
  }

  public JTextField getNameField() {
    return myTextField;
  }

  public JTextField getTextField() {
    return myTextField;
  }

  /** The name typed, trimmed. */
  public String getEnteredName() {
    return myTextField.getText().trim();
  }

  /** The name of the selected template; null when none is selected. */
  public String getSelectedTemplate() {
    TemplatePresentation selected = myTemplatesList.getSelectedValue();
    return selected == null ? null : selected.templateName();
  }

  public void setTemplateSelectorMatcher(BiFunction<? super String, ? super TemplatePresentation, Boolean> matcher) {
    myTemplateSelectorMatcher = matcher;
  }

  /** What Enter does in the panel. */
  public void setApplyAction(Consumer<? super InputEvent> applyAction) {
    myApplyAction = applyAction;
  }

  @SuppressWarnings("unchecked")
  public Consumer<InputEvent> getApplyAction() {
    return (Consumer<InputEvent>)myApplyAction;
  }

  /** Shows the error under the name; null clears it. */
  public void setError(String error) {
    myErrorLabel.setText(error);
  }

  public String getError() {
    return myErrorLabel.getText();
  }

  @Override
  public void dispose() {
  }

  /** A template shown in the list: its kind name, icon and template name. */
  public record TemplatePresentation(String kind, Icon icon, String templateName) {
  }
}
