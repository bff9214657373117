// Stand-in for the host IDE's ProblemDescriptor: a problem found by an inspection at a PSI element.
package com.intellij.codeInspection;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;

public interface ProblemDescriptor extends CommonProblemDescriptor {
  ProblemDescriptor[] EMPTY_ARRAY = new ProblemDescriptor[0];

  PsiElement getPsiElement();

  PsiElement getStartElement();

  PsiElement getEndElement();

  /** The range inside the start element, or null for the whole element. */
  TextRange getTextRangeInElement();

  ProblemHighlightType getHighlightType();

  boolean isAfterEndOfLine();
}
