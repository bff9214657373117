// Stand-in for the host IDE's ExtendableTextField: a text field that can show extension icons at its ends.
package com.intellij.ui.components.fields;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JTextField;

public class ExtendableTextField extends JTextField {
  private final List<Extension> myExtensions = new ArrayList<>();

  public ExtendableTextField() {
  }

  public ExtendableTextField(int columns) {
    super(columns);
  }

  public List<Extension> getExtensions() {
    return List.copyOf(myExtensions);
  }

  public ExtendableTextField addExtension(Extension extension) {
    myExtensions.add(extension);
    return this;
  }

  /** An icon shown inside the field. */
  public interface Extension {
    Icon getIcon(boolean hovered);

    default boolean isIconBeforeText() {
      return false;
    }
  }
}
