// Stand-in for the host IDE's CompletionConfidence: says whether the completion popup should open by itself at an offset.
package com.intellij.codeInsight.completion;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.util.ThreeState;

public abstract class CompletionConfidence {
  public ThreeState shouldSkipAutopopup(PsiElement contextElement, PsiFile psiFile, int offset) {
    return ThreeState.UNSURE;
  }
}
