// Stand-in for the host IDE's NewItemPopupUtil: makes the popup that asks for a new item's name.
package com.intellij.ide.ui.newItemPopup;

import com.intellij.openapi.ui.popup.JBPopup;
import com.intellij.ui.popup.AbstractPopup;

import javax.swing.JComponent;

public final class NewItemPopupUtil {
  private NewItemPopupUtil() {
  }

  /** A popup with the title around the content; the focus goes to the given component. */
  public static JBPopup createNewItemPopup(String title, JComponent content, JComponent preferableFocusComponent) {
    return new AbstractPopup() {
      @Override
      protected JComponent createContent() {
        return content;
      }

      @Override
      public JComponent getPreferredFocusableComponent() {
        return preferableFocusComponent != null ? preferableFocusComponent : content;
      }

      @Override
      public String toString() {
        return title;
      }
    };
  }
}
