// Stand-in for the host IDE's PopupStep: one step of a popup: its title, and what choosing a value does.
package com.intellij.openapi.ui.popup;

public interface PopupStep<T> {
  /** Returned by {@link #onChosen} when the popup closes after the choice. */
  PopupStep FINAL_CHOICE = null;

  String getTitle();

  /** What follows the choice: the next step, or {@link #FINAL_CHOICE}. */
  PopupStep<?> onChosen(T selectedValue, boolean finalChoice);

  boolean hasSubstep(T selectedValue);

  default Runnable getFinalRunnable() {
    return null;
  }

  default boolean isSpeedSearchEnabled() {
    return false;
  }

  default void canceled() {
  }
}
