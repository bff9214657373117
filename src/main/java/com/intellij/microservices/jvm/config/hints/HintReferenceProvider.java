/*
 * Contract for turning one PSI element and a list of text ranges inside it into references.
 */
package com.intellij.microservices.jvm.config.hints;

import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.util.ProcessingContext;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface HintReferenceProvider {
  Key<String> KEY = Key.create("HINT_REFERENCES_MAP_KEY_PREFIX");

  /**
   * Implementations decide how many references each range yields; HintReferenceProviderBase makes
   * exactly one per range.
   */
  PsiReference[] getReferences(@NotNull PsiElement element,
                               @NotNull List<TextRange> ranges,
                               @NotNull ProcessingContext context
  );
}
