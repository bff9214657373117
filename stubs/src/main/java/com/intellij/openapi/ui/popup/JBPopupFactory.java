// Stand-in for the host IDE's JBPopupFactory: makes the popups that list items; a chosen item goes to the callback.
package com.intellij.openapi.ui.popup;

import com.intellij.openapi.util.Computable;
import com.intellij.ui.popup.list.ListPopupImpl;

import java.util.List;
import java.util.function.Consumer;

import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;

public class JBPopupFactory {
  private static final JBPopupFactory ourInstance = new JBPopupFactory();

  /** Where a popup for the editor goes: at the editor's caret; the stand-in has no screen, so at the origin of the editor. */
  public com.intellij.ui.awt.RelativePoint guessBestPopupLocation(com.intellij.openapi.editor.Editor editor) {
    return new com.intellij.ui.awt.RelativePoint(new java.awt.Point(0, 0));
  }

  public static JBPopupFactory getInstance() {
    return ourInstance;
  }

  /** A list popup of the step; choosing an item calls the step's onChosen. */
  public ListPopupImpl createListPopup(ListPopupStep<?> step) {
    return new ListPopupImpl(null, step);
  }

  public <T> IPopupChooserBuilder<T> createPopupChooserBuilder(List<? extends T> list) {
    return new ChooserBuilder<>(List.copyOf(list));
  }

  private static final class ChooserBuilder<T> implements IPopupChooserBuilder<T> {
    private final List<T> myItems;
    private String myTitle;
    private ListCellRenderer<? super T> myRenderer;
    private int mySelectionMode = ListSelectionModel.SINGLE_SELECTION;
    private Consumer<? super T> myCallback = item -> { };
    private Computable<Boolean> myCancelCallback;

    ChooserBuilder(List<T> items) {
      myItems = items;
    }

    @Override
    public IPopupChooserBuilder<T> setRenderer(ListCellRenderer<? super T> renderer) {
      myRenderer = renderer;
      return this;
    }

    @Override
    public IPopupChooserBuilder<T> setSelectionMode(int selection) {
      mySelectionMode = selection;
      return this;
    }

    @Override
    public IPopupChooserBuilder<T> setTitle(String title) {
      myTitle = title;
      return this;
    }

    @Override
    public IPopupChooserBuilder<T> setItemChosenCallback(Consumer<? super T> callback) {
      myCallback = callback;
      return this;
    }

    @Override
    public IPopupChooserBuilder<T> setCancelCallback(Computable<Boolean> callback) {
      myCancelCallback = callback;
      return this;
    }

    @Override
    public JBPopup createPopup() {
      ListPopupImpl popup = new ListPopupImpl(myTitle, myItems);
      popup.setCancelCallback(myCancelCallback);
      popup.setChosenCallback(item -> {
        @SuppressWarnings("unchecked") T value = (T)item;
        myCallback.accept(value);
      });
      if (myRenderer != null) popup.setRenderer(myRenderer);
      popup.getList().setSelectionMode(mySelectionMode);
      return popup;
    }
  }
}
