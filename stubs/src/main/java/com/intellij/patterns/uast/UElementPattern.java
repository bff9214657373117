// Stand-in for the host IDE's UElementPattern: a pattern over UAST elements of one type.
package com.intellij.patterns.uast;

import com.intellij.patterns.ObjectPattern;
import com.intellij.patterns.PatternCondition;
import com.intellij.psi.PsiElement;
import com.intellij.util.ProcessingContext;
import kotlin.jvm.functions.Function1;
import org.jetbrains.uast.UElement;

/**
 * Base of the UAST patterns here. filter accepts only on a true result, and withSourcePsiCondition
 * rejects elements that have no source PSI.
 */
public class UElementPattern<T extends UElement, Self extends UElementPattern<T, Self>> extends ObjectPattern<T, Self> {
  public UElementPattern(Class<T> clazz) {
    super(clazz);
  }

  public static class Capture<T extends UElement> extends UElementPattern<T, Capture<T>> {
    public Capture(Class<T> clazz) {
      super(clazz);
    }
  }

  public Self filter(Function1<? super T, Boolean> filter) {
    return with(new PatternCondition<T>("filter") {
      @Override
      public boolean accepts(T t, ProcessingContext context) {
        return Boolean.TRUE.equals(filter.invoke(t));
      }
    });
  }

  public Self withSourcePsiCondition(PatternCondition<PsiElement> pattern) {
    return with(new PatternCondition<T>("withSourcePsiCondition") {
      @Override
      public boolean accepts(T t, ProcessingContext context) {
        PsiElement sourcePsi = t.getSourcePsi();
        return sourcePsi != null && pattern.accepts(sourcePsi, context);
      }
    });
  }
}
