/*
 * Supplies documentation for Roo console elements by querying the console runner stored on the
 * file under ROO_CONSOLE_KEY. For a command element, its own text is the query. For the whole
 * file, the query is the console editor text before the caret. The method returns null when no
 * runner is attached or the element is of another kind.
 */
package com.intellij.spring.roo;

import com.intellij.execution.console.LanguageConsoleImpl;
import com.intellij.lang.documentation.AbstractDocumentationProvider;
import com.intellij.openapi.editor.ex.EditorEx;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.spring.roo.language.RooCommand;
import com.intellij.spring.roo.language.RooPsiFile;

public class RooDocumentationProvider extends AbstractDocumentationProvider {
  public String generateDoc(final PsiElement element, final PsiElement originalElement) {
    if (element instanceof RooCommand) {
      final PsiFile file = element.getContainingFile();
      final SpringRooConsoleRunner console = file.getUserData(SpringRooConsoleRunner.ROO_CONSOLE_KEY);
      if (console != null) {
        return console.getDocumentation(element.getText());
      }
    }
    else if (element instanceof RooPsiFile) {
      final SpringRooConsoleRunner console = element.getUserData(SpringRooConsoleRunner.ROO_CONSOLE_KEY);
      if (console != null) {
        final LanguageConsoleImpl languageConsole = console.getLanguageConsole();
        final EditorEx editor = languageConsole.getConsoleEditor();
        final int offset = editor.getCaretModel().getOffset();
        final String s = editor.getDocument().getText();
        // The end index is clamped to between 0 and length minus 1. Text "abc" with the caret at 3
        // queries "ab", and an empty document queries "".
        return console.getDocumentation(s.substring(0, Math.max(0, Math.min(offset, s.length() - 1))));
      }
    }
    return null;
  }
}
