// Stand-in for the host IDE's KeyboardShortcut: one or two keystrokes that invoke an action.
package com.intellij.openapi.actionSystem;

import java.util.Objects;

import javax.swing.KeyStroke;

public final class KeyboardShortcut extends Shortcut {
  private final KeyStroke myFirstKeyStroke;
  private final KeyStroke mySecondKeyStroke;

  /**
   * Takes a null first keystroke without complaint; the real class marks that parameter not-null.
   */
  public KeyboardShortcut(KeyStroke firstKeyStroke, KeyStroke secondKeyStroke) {
    myFirstKeyStroke = firstKeyStroke;
    mySecondKeyStroke = secondKeyStroke;
  }

  public KeyStroke getFirstKeyStroke() {
    return myFirstKeyStroke;
  }

  public KeyStroke getSecondKeyStroke() {
    return mySecondKeyStroke;
  }

  @Override
  public boolean isKeyboard() {
    return true;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof KeyboardShortcut other && Objects.equals(myFirstKeyStroke, other.myFirstKeyStroke) &&
           Objects.equals(mySecondKeyStroke, other.mySecondKeyStroke);
  }

  @Override
  public int hashCode() {
    return Objects.hash(myFirstKeyStroke, mySecondKeyStroke);
  }
}
