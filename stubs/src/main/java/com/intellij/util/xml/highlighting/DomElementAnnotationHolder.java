// Stand-in for the host IDE's DomElementAnnotationHolder: collects the problems that a DOM inspection reports (implemented by the host).
package com.intellij.util.xml.highlighting;

import com.intellij.codeInspection.LocalQuickFix;
import com.intellij.lang.annotation.HighlightSeverity;
import com.intellij.util.xml.DomElement;

public interface DomElementAnnotationHolder extends Iterable<DomElementProblemDescriptor> {
  boolean isOnTheFly();

  DomElementProblemDescriptor createProblem(DomElement domElement, String message, LocalQuickFix... fixes);

  DomElementProblemDescriptor createProblem(DomElement domElement, HighlightSeverity highlightType, String message, LocalQuickFix... fixes);

  int getSize();
}
