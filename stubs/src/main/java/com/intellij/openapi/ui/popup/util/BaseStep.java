// Stand-in for the host IDE's BaseStep: the defaults of a popup step (no substeps, no speed search).
package com.intellij.openapi.ui.popup.util;

import com.intellij.openapi.ui.popup.PopupStep;

public abstract class BaseStep<T> implements PopupStep<T> {
  @Override
  public boolean hasSubstep(T selectedValue) {
    return false;
  }

  @Override
  public boolean isSpeedSearchEnabled() {
    return false;
  }

  /** The string speed search matches the value against. */
  public String getIndexedString(T value) {
    return String.valueOf(value);
  }
}
