// Stand-in for the host IDE's Presentation: how an action shows (text, description, icon, visible, enabled).
package com.intellij.openapi.actionSystem;

import javax.swing.Icon;

public final class Presentation {
  private String myText;
  private String myDescription;
  private Icon myIcon;
  private boolean myVisible = true;
  private boolean myEnabled = true;

  public Presentation() {
  }

  public Presentation(String text) {
    myText = text;
  }

  public String getText() {
    return myText;
  }

  /**
   * Keeps the text exactly as given, unlike the real Presentation, which strips a mnemonic marker
   * such as & or _ from it.
   */
  public void setText(String text) {
    myText = text;
  }

  public String getDescription() {
    return myDescription;
  }

  public void setDescription(String description) {
    myDescription = description;
  }

  public Icon getIcon() {
    return myIcon;
  }

  public void setIcon(Icon icon) {
    myIcon = icon;
  }

  public boolean isVisible() {
    return myVisible;
  }

  public void setVisible(boolean visible) {
    myVisible = visible;
  }

  public boolean isEnabled() {
    return myEnabled;
  }

  public void setEnabled(boolean enabled) {
    myEnabled = enabled;
  }

  public void setEnabledAndVisible(boolean enabled) {
    myEnabled = enabled;
    myVisible = enabled;
  }

  public Presentation clone() {
    Presentation copy = new Presentation(myText);
    copy.myDescription = myDescription;
    copy.myIcon = myIcon;
    copy.myVisible = myVisible;
    copy.myEnabled = myEnabled;
    return copy;
  }

  /**
   * Reads the supplier once, unlike the real class, which keeps it and reads it again later.
   */
  public void setText(java.util.function.Supplier<String> text) {
    setText(text.get());
  }

  public void setDescription(java.util.function.Supplier<String> description) {
    setDescription(description.get());
  }

  public boolean isEnabledAndVisible() {
    return myEnabled && myVisible;
  }
}
