// Stand-in for the host IDE's BaseListPopupStep: a list popup step over a fixed list of values.
package com.intellij.openapi.ui.popup.util;

import com.intellij.openapi.ui.popup.ListPopupStep;
import com.intellij.openapi.ui.popup.ListSeparator;
import com.intellij.openapi.ui.popup.PopupStep;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;

public class BaseListPopupStep<T> extends BaseStep<T> implements ListPopupStep<T> {
  private String myTitle;
  private final List<T> myValues = new ArrayList<>();
  private int myDefaultOptionIndex = -1;

  public BaseListPopupStep(String title, List<? extends T> values) {
    myTitle = title;
    if (values != null) myValues.addAll(values);
  }

  @SafeVarargs
  public BaseListPopupStep(String title, T... values) {
    // List.of throws a NullPointerException on a null value, where the IDE's version of this
    // constructor accepts null values.
    this(title, List.of(values));
  }

  @Override
  public String getTitle() {
    return myTitle;
  }

  @Override
  public List<T> getValues() {
    return myValues;
  }

  @Override
  public PopupStep<?> onChosen(T selectedValue, boolean finalChoice) {
    return FINAL_CHOICE;
  }

  @Override
  public boolean isSelectable(T value) {
    return true;
  }

  @Override
  public Icon getIconFor(T value) {
    return null;
  }

  @Override
  public String getTextFor(T value) {
    return String.valueOf(value);
  }

  @Override
  public ListSeparator getSeparatorAbove(T value) {
    return null;
  }

  @Override
  public int getDefaultOptionIndex() {
    return myDefaultOptionIndex;
  }

  public void setDefaultOptionIndex(int index) {
    myDefaultOptionIndex = index;
  }
}
