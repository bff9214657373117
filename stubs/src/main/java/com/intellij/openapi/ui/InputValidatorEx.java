// Stand-in for the host IDE's InputValidatorEx: an input validator that also tells what is wrong with the text.
package com.intellij.openapi.ui;

public interface InputValidatorEx extends InputValidator {
  /** What is wrong with the text; null when nothing is. */
  String getErrorText(String inputString);

  @Override
  default boolean checkInput(String inputString) {
    return getErrorText(inputString) == null;
  }

  @Override
  default boolean canClose(String inputString) {
    return checkInput(inputString);
  }
}
