/*
 * Offers completion inside Roo console files. When the file carries a console runner, this
 * contributor asks the runner for completion results and blocks all other contributors. Candidates
 * are matched against the console document text up to the caret. When the first candidate does not
 * match that prefix, matching is switched off.
 */
package com.intellij.spring.roo;

import com.intellij.codeInsight.completion.CompletionContributor;
import com.intellij.codeInsight.completion.CompletionParameters;
import com.intellij.codeInsight.completion.CompletionResultSet;
import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.psi.PsiFile;
import com.intellij.spring.roo.language.RooPsiFile;

import java.util.Arrays;

public class SpringRooCompletionContributor extends CompletionContributor {
  public void fillCompletionVariants(final CompletionParameters parameters, CompletionResultSet result) {
    final PsiFile psiFile = parameters.getOriginalFile();
    final SpringRooConsoleRunner consoleRunner = psiFile.getUserData(SpringRooConsoleRunner.ROO_CONSOLE_KEY);
    if (consoleRunner != null) {
      // Stops later contributors from adding their own variants to this console input.
      result.stopHere();
      final LookupElement[] lookupElements = consoleRunner.complete().getLookupElements((RooPsiFile)psiFile);
      final String prefix = consoleRunner.getLanguageConsole().getEditorDocument().getText();
      final int offset = consoleRunner.getLanguageConsole().getCurrentEditor().getCaretModel().getOffset();
      // The whole console line up to the caret is the prefix, for example "project --to" when the
      // caret is at the end.
      result = result.withPrefixMatcher(prefix.substring(0, offset));
      // Only the first candidate is tested, and one mismatch switches matching off for all of
      // them.
      if (lookupElements.length > 0 && !result.getPrefixMatcher().prefixMatches(lookupElements[0])) {
        result = result.withPrefixMatcher("");//bypass matching if prefixes are different - it means that we are inside a filter (pattern)
      }

      result.addAllElements(Arrays.asList(lookupElements));
    }
  }
}
