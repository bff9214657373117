// Stand-in for the host IDE's IPopupChooserBuilder: builds a popup that lets the user choose one of a list of items.
package com.intellij.openapi.ui.popup;

import java.util.function.Consumer;

import javax.swing.ListCellRenderer;

public interface IPopupChooserBuilder<T> {
  IPopupChooserBuilder<T> setRenderer(ListCellRenderer<? super T> renderer);

  IPopupChooserBuilder<T> setSelectionMode(int selection);

  IPopupChooserBuilder<T> setTitle(String title);

  IPopupChooserBuilder<T> setItemChosenCallback(Consumer<? super T> callback);

  JBPopup createPopup();
}
