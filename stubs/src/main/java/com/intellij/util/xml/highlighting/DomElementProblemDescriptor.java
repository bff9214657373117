// Stand-in for the host IDE's DomElementProblemDescriptor: a problem reported on a DOM element (implemented by the host).
package com.intellij.util.xml.highlighting;

import com.intellij.codeInspection.LocalQuickFix;
import com.intellij.lang.annotation.HighlightSeverity;
import com.intellij.util.xml.DomElement;

public interface DomElementProblemDescriptor {
  DomElement getDomElement();

  HighlightSeverity getHighlightSeverity();

  String getDescriptionTemplate();

  LocalQuickFix[] getFixes();
}
