// Stand-in for the host IDE's TextFieldWithBrowseButton: a text field with a button that opens a file chooser.
package com.intellij.openapi.ui;

import com.intellij.openapi.fileChooser.FileChooserDescriptor;
import com.intellij.openapi.project.Project;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class TextFieldWithBrowseButton extends JPanel {
  private final JTextField myTextField = new JTextField();
  private final JButton myButton = new JButton("...");
  private FileChooserDescriptor myDescriptor;
  private String myTitle;

  public TextFieldWithBrowseButton() {
    super(new BorderLayout());
    add(myTextField, BorderLayout.CENTER);
    add(myButton, BorderLayout.EAST);
  }

  /**
   * Only records the title and descriptor, so the button stays inert; the IDE's version makes the
   * button open a file chooser that writes the chosen path into the field.
   */
  public void addBrowseFolderListener(String title, String description, Project project, FileChooserDescriptor descriptor) {
    myTitle = title;
    myDescriptor = descriptor.withTitle(title).withDescription(description);
  }

  public FileChooserDescriptor getFileChooserDescriptor() {
    return myDescriptor;
  }

  public String getBrowseTitle() {
    return myTitle;
  }

  public JTextField getTextField() {
    return myTextField;
  }

  public String getText() {
    return myTextField.getText();
  }

  public void setText(String text) {
    myTextField.setText(text);
  }
}
