// Stand-in for the host IDE's AnnotationHolderImpl: keeps the annotations that the annotators make in one session over a file.
package com.intellij.codeInsight.daemon.impl;

import com.intellij.lang.annotation.Annotation;
import com.intellij.lang.annotation.AnnotationHolder;
import com.intellij.lang.annotation.AnnotationSession;
import com.intellij.lang.annotation.HighlightSeverity;
import com.intellij.openapi.util.TextRange;

import java.util.ArrayList;
import java.util.List;

public class AnnotationHolderImpl implements AnnotationHolder {
  private final AnnotationSession mySession;
  private final List<Annotation> myAnnotations = new ArrayList<>();

  public AnnotationHolderImpl(AnnotationSession session) {
    mySession = session;
  }

  @Override
  public AnnotationSession getCurrentAnnotationSession() {
    return mySession;
  }

  @Override
  public Annotation createAnnotation(HighlightSeverity severity, TextRange range, String message) {
    Annotation annotation = new Annotation(range, severity, message);
    myAnnotations.add(annotation);
    return annotation;
  }

  @Override
  public List<Annotation> getAnnotations() {
    return myAnnotations;
  }
}
