// Stand-in for the host IDE's ProblemDescriptorBase: the plain problem record that InspectionManager makes.
package com.intellij.codeInspection;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;

public class ProblemDescriptorBase implements ProblemDescriptor {
  private final PsiElement myStartElement;
  private final PsiElement myEndElement;
  private final String myDescriptionTemplate;
  private final LocalQuickFix[] myFixes;
  private final ProblemHighlightType myHighlightType;
  private final boolean myAfterEndOfLine;
  private final TextRange myRangeInElement;

  /**
   * This stub drops showTooltip and onTheFly, keeps the elements directly rather than through
   * smart pointers, and runs none of the host's checks that the elements are valid and the range
   * fits.
   */
  public ProblemDescriptorBase(PsiElement startElement, PsiElement endElement, String descriptionTemplate, LocalQuickFix[] fixes,
                               ProblemHighlightType highlightType, boolean isAfterEndOfLine, TextRange rangeInElement,
                               boolean showTooltip, boolean onTheFly) {
    myStartElement = startElement;
    myEndElement = endElement;
    myDescriptionTemplate = descriptionTemplate;
    myFixes = fixes == null ? new LocalQuickFix[0] : fixes;
    myHighlightType = highlightType;
    myAfterEndOfLine = isAfterEndOfLine;
    myRangeInElement = rangeInElement;
  }

  @Override
  public PsiElement getPsiElement() {
    // When the two elements have no common parent, this stub gives the start element; the host
    // gives null in that case.
    if (myStartElement == myEndElement) return myStartElement;
    for (PsiElement start = myStartElement; start != null; start = start.getParent()) {
      for (PsiElement end = myEndElement; end != null; end = end.getParent()) {
        if (start == end) return start;
      }
    }
    return myStartElement;
  }

  @Override
  public PsiElement getStartElement() {
    return myStartElement;
  }

  @Override
  public PsiElement getEndElement() {
    return myEndElement;
  }

  @Override
  public TextRange getTextRangeInElement() {
    return myRangeInElement;
  }

  @Override
  public ProblemHighlightType getHighlightType() {
    return myHighlightType;
  }

  @Override
  public boolean isAfterEndOfLine() {
    return myAfterEndOfLine;
  }

  @Override
  public String getDescriptionTemplate() {
    return myDescriptionTemplate;
  }

  @Override
  public LocalQuickFix[] getFixes() {
    return myFixes;
  }

  @Override
  public String toString() {
    return myDescriptionTemplate;
  }
}
