// Stand-in for the host IDE's UExpressionPattern: a pattern over UAST expressions, e.g. values of given annotation attributes.
package com.intellij.patterns.uast;

import com.intellij.patterns.ElementPattern;
import com.intellij.patterns.PatternCondition;
import com.intellij.util.ProcessingContext;
import kotlin.Pair;
import org.jetbrains.uast.UAnnotation;
import org.jetbrains.uast.UAnnotationUtils;
import org.jetbrains.uast.UExpression;

public class UExpressionPattern<T extends UExpression, Self extends UExpressionPattern<T, Self>> extends UElementPattern<T, Self> {
  public UExpressionPattern(Class<T> clazz) {
    super(clazz);
  }

  public Self annotationParams(String annotationQName, ElementPattern<String> parameterNames) {
    return with(new PatternCondition<T>("annotationParams") {
      @Override
      public boolean accepts(T t, ProcessingContext context) {
        Pair<UAnnotation, String> entry = UAnnotationUtils.getContainingUAnnotationEntry(t);
        if (entry == null) return false;
        String name = entry.getSecond() != null ? entry.getSecond() : "value";
        return parameterNames.accepts(name, context) && annotationQName.equals(entry.getFirst().getQualifiedName());
      }
    });
  }

  public static class Capture<T extends UExpression> extends UExpressionPattern<T, Capture<T>> {
    public Capture(Class<T> clazz) {
      super(clazz);
    }
  }
}
