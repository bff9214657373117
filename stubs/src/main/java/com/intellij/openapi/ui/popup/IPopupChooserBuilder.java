// Stand-in for the host IDE's IPopupChooserBuilder: builds a popup that lets the user choose one of a list of items.
package com.intellij.openapi.ui.popup;

import com.intellij.openapi.util.Computable;

import java.util.function.Consumer;

import javax.swing.ListCellRenderer;

public interface IPopupChooserBuilder<T> {
  IPopupChooserBuilder<T> setRenderer(ListCellRenderer<? super T> renderer);

  IPopupChooserBuilder<T> setSelectionMode(int selection);

  IPopupChooserBuilder<T> setTitle(String title);

  IPopupChooserBuilder<T> setItemChosenCallback(Consumer<? super T> callback);

  /** What closing the popup without a choice does; the popup closes when it answers true. */
  IPopupChooserBuilder<T> setCancelCallback(Computable<Boolean> callback);

  JBPopup createPopup();
}
