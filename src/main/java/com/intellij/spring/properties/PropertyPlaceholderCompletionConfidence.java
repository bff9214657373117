/*
 * Keeps the completion autopopup from being skipped while the caret sits inside a property
 * placeholder. It takes the injection host found from the element (searched with a depth of 3),
 * and if any PropertyPlaceholderReference on that host covers the offset it answers NO; otherwise
 * the default decision applies.
 */
package com.intellij.spring.properties;

import com.intellij.codeInsight.completion.CompletionConfidence;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiLanguageInjectionHost;
import com.intellij.spring.properties.references.PropertyPlaceholderReference;
import com.intellij.util.ThreeState;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

public final class PropertyPlaceholderCompletionConfidence extends CompletionConfidence {

  @Override
  @NotNull
  public ThreeState shouldSkipAutopopup(@NotNull PsiElement element, @NotNull PsiFile file, int offset) {
    final PsiLanguageInjectionHost host = PropertiesUtil.findParentPsiLanguageInjectionHost(element, 3);
    if (host != null) {
      final boolean anyMatch = Arrays.stream(host.getReferences())
        .filter(reference -> reference instanceof PropertyPlaceholderReference)
        .anyMatch(reference -> ((PropertyPlaceholderReference)reference).getAbsoluteRange().containsOffset(offset));

      if (anyMatch) {
        return ThreeState.NO;
      }
    }
    return super.shouldSkipAutopopup(element, file, offset);
  }
}
