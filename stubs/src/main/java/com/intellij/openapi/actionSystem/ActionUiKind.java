// Stand-in for the host IDE's ActionUiKind: the kind of place an action is shown in (popup, toolbar, main menu, none).
package com.intellij.openapi.actionSystem;

public interface ActionUiKind {
  ActionUiKind NONE = new Kind("NONE");
  ActionUiKind POPUP = new Kind("POPUP");
  ActionUiKind TOOLBAR = new Kind("TOOLBAR");
  ActionUiKind MAIN_MENU = new Kind("MAIN_MENU");

  /** A named kind of place. */
  record Kind(String name) implements ActionUiKind {
  }
}
