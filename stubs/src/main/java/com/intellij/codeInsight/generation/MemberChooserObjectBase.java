// Stand-in for the host IDE's MemberChooserObjectBase: a chooser entry with a fixed text and icon.
package com.intellij.codeInsight.generation;

import javax.swing.Icon;

public class MemberChooserObjectBase implements MemberChooserObject {
  private final String myText;
  private final Icon myIcon;

  public MemberChooserObjectBase(String text) {
    this(text, null);
  }

  public MemberChooserObjectBase(String text, Icon icon) {
    myText = text;
    myIcon = icon;
  }

  @Override
  public String getText() {
    return myText;
  }

  @Override
  public Icon getIcon() {
    return myIcon;
  }

  @Override
  public String toString() {
    return myText;
  }
}
