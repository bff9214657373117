// Stand-in for the host IDE's AnnotationHolder: takes the annotations an annotator makes in one file.
package com.intellij.lang.annotation;

import com.intellij.openapi.util.TextRange;

import java.util.List;

public interface AnnotationHolder {
  AnnotationSession getCurrentAnnotationSession();

  Annotation createAnnotation(HighlightSeverity severity, TextRange range, String message);

  default Annotation createErrorAnnotation(TextRange range, String message) {
    return createAnnotation(HighlightSeverity.ERROR, range, message);
  }

  default Annotation createWarningAnnotation(TextRange range, String message) {
    return createAnnotation(HighlightSeverity.WARNING, range, message);
  }

  default Annotation createInfoAnnotation(TextRange range, String message) {
    return createAnnotation(HighlightSeverity.INFORMATION, range, message);
  }

  List<Annotation> getAnnotations();
}
