// Stand-in for the host IDE's RenameInputValidator: checks new names typed when renaming elements that its pattern accepts.
package com.intellij.refactoring.rename;

import com.intellij.patterns.ElementPattern;
import com.intellij.psi.PsiElement;
import com.intellij.util.ProcessingContext;

public interface RenameInputValidator {
  /** The elements this validator checks the new names of. */
  ElementPattern<? extends PsiElement> getPattern();

  boolean isInputValid(String newName, PsiElement element, ProcessingContext context);
}
