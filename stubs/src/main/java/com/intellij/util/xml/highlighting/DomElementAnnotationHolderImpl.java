// Stand-in for the host IDE's DomElementAnnotationHolderImpl: keeps the problems that a DOM inspection creates, in order.
package com.intellij.util.xml.highlighting;

import com.intellij.codeInspection.LocalQuickFix;
import com.intellij.lang.annotation.HighlightSeverity;
import com.intellij.util.xml.DomElement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps each created problem in a list in creation order; its descriptors hold only element,
 * severity, message and fixes, unlike the IDE's, which also carry highlight type and range.
 */
public class DomElementAnnotationHolderImpl implements DomElementAnnotationHolder {
  private final boolean myOnTheFly;
  private final List<DomElementProblemDescriptor> myProblems = new ArrayList<>();

  public DomElementAnnotationHolderImpl(boolean onTheFly) {
    myOnTheFly = onTheFly;
  }

  @Override
  public boolean isOnTheFly() {
    return myOnTheFly;
  }

  @Override
  public DomElementProblemDescriptor createProblem(DomElement domElement, String message, LocalQuickFix... fixes) {
    return createProblem(domElement, HighlightSeverity.ERROR, message, fixes);
  }

  @Override
  public DomElementProblemDescriptor createProblem(DomElement domElement, HighlightSeverity highlightType, String message, LocalQuickFix... fixes) {
    DomElementProblemDescriptor problem = new DomElementProblemDescriptor() {
      @Override
      public DomElement getDomElement() {
        return domElement;
      }

      @Override
      public HighlightSeverity getHighlightSeverity() {
        return highlightType;
      }

      @Override
      public String getDescriptionTemplate() {
        return message;
      }

      @Override
      public LocalQuickFix[] getFixes() {
        return fixes == null ? new LocalQuickFix[0] : fixes;
      }
    };
    myProblems.add(problem);
    return problem;
  }

  @Override
  public int getSize() {
    return myProblems.size();
  }

  @Override
  public Iterator<DomElementProblemDescriptor> iterator() {
    return myProblems.iterator();
  }
}
