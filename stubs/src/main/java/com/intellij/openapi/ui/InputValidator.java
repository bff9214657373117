// Stand-in for the host IDE's InputValidator: checks the text typed into an input dialog.
package com.intellij.openapi.ui;

public interface InputValidator {
  /** Whether the text may stand in the field. */
  boolean checkInput(String inputString);

  /** Whether the dialog may close with the text. */
  boolean canClose(String inputString);
}
