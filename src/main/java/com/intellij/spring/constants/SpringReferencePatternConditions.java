package com.intellij.spring.constants;

import com.intellij.patterns.PatternCondition;
import com.intellij.psi.PsiElement;
import com.intellij.spring.model.utils.SpringCommonUtils;
import com.intellij.util.ProcessingContext;

import org.jetbrains.annotations.NotNull;

/**
 * Conditions that reference patterns of the plug-in share.
 */
public final class SpringReferencePatternConditions {
  /**
   * Accepts elements of projects that use Spring, so references are only offered there.
   */
  public static final PatternCondition<PsiElement> PROJECT_HAS_SPRING_FACETS_CONDITION = new PatternCondition<>("projectHasSpringFacets") {
    @Override
    public boolean accepts(@NotNull PsiElement psiElement, ProcessingContext context) {
      return SpringCommonUtils.isSpringConfigured(psiElement.getProject());
    }
  };

  private SpringReferencePatternConditions() {
  }
}
