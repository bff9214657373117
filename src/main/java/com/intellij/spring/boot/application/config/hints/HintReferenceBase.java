package com.intellij.spring.boot.application.config.hints;

import com.intellij.microservices.jvm.config.hints.HintPsiReferenceBase;
import com.intellij.psi.ElementManipulators;
import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.NotNull;

/**
 * A hint reference over the whole value of its element (inside quotes), resolved by the subclass's doResolve.
 */
public abstract class HintReferenceBase extends HintPsiReferenceBase {
  protected HintReferenceBase(@NotNull PsiElement element) {
    super(element, ElementManipulators.getValueTextRange(element));
  }
}
