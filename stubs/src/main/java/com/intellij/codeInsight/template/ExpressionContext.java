// Stand-in for the host IDE's ExpressionContext: where a template expression is computed: the project, editor and offsets.
package com.intellij.codeInsight.template;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;

public interface ExpressionContext {
  Project getProject();

  Editor getEditor();

  int getStartOffset();

  int getTemplateStartOffset();

  int getTemplateEndOffset();

  PsiElement getPsiElementAtStartOffset();

  /** The value a variable of the template has so far; null when it has none. */
  default Result getVariableValue(String variableName) {
    return null;
  }
}
