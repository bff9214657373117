// Stand-in for the host IDE's RadioButton: the IDE's radio button.
package com.intellij.ui.components;

import javax.swing.JRadioButton;

public class RadioButton extends JRadioButton {
  public RadioButton(String text) {
    super(text);
  }
}
