// Stand-in for the host IDE's HintUpdateSupply: lets a documentation hint follow the selection of a list or tree; the stand-in shows no hints and only records the install.
package com.intellij.ui.popup;

import javax.swing.JComponent;

public final class HintUpdateSupply {
  /** The client property that marks a component whose selection a hint follows. */
  public static final String HINT_UPDATE_MARKER = "HintUpdateSupply";

  private HintUpdateSupply() {
  }

  /** Marks the component so that a hint shown for it follows its selection, reading the element from its data context. */
  public static void installDataContextHintUpdateSupply(JComponent component) {
    component.putClientProperty(HINT_UPDATE_MARKER, Boolean.TRUE);
  }
}
