// Stand-in for the host IDE's HighlightInfoType: the kinds of highlighting (error, warning ...).
package com.intellij.codeInsight.daemon.impl;

public interface HighlightInfoType {
  HighlightInfoType ERROR = new HighlightInfoTypeImpl("ERROR");
  HighlightInfoType WARNING = new HighlightInfoTypeImpl("WARNING");
  HighlightInfoType WEAK_WARNING = new HighlightInfoTypeImpl("WEAK_WARNING");
  HighlightInfoType INFORMATION = new HighlightInfoTypeImpl("INFORMATION");
  HighlightInfoType WRONG_REF = new HighlightInfoTypeImpl("WRONG_REF");

  record HighlightInfoTypeImpl(String name) implements HighlightInfoType {
  }
}
