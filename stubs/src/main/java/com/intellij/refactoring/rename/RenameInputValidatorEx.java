// Stand-in for the host IDE's RenameInputValidatorEx: a rename validator that also tells what is wrong with a name.
package com.intellij.refactoring.rename;

import com.intellij.openapi.project.Project;

public interface RenameInputValidatorEx extends RenameInputValidator {
  /** What is wrong with the new name; null when nothing is. */
  String getErrorMessage(String newName, Project project);
}
