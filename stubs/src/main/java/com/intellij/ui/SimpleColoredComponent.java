// Stand-in for the host IDE's SimpleColoredComponent: a label made of text fragments, each with its own attributes, and an icon.
package com.intellij.ui;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JComponent;

public class SimpleColoredComponent extends JComponent {
  private final List<String> myFragments = new ArrayList<>();
  private final List<SimpleTextAttributes> myAttributes = new ArrayList<>();
  private Icon myIcon;

  public void append(String fragment) {
    append(fragment, SimpleTextAttributes.REGULAR_ATTRIBUTES);
  }

  public void append(String fragment, SimpleTextAttributes attributes) {
    myFragments.add(fragment);
    myAttributes.add(attributes);
  }

  public void clear() {
    myFragments.clear();
    myAttributes.clear();
    myIcon = null;
  }

  public void setIcon(Icon icon) {
    myIcon = icon;
  }

  public Icon getIcon() {
    return myIcon;
  }

  /** The fragments put together. */
  public String getCharSequence() {
    return String.join("", myFragments);
  }

  public List<SimpleTextAttributes> getFragmentAttributes() {
    return myAttributes;
  }

  @Override
  public String toString() {
    return getCharSequence();
  }
}
